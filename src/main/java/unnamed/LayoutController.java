package unnamed;

/**
 * 刷新控件交给 Header 的操作接口
 */
public interface LayoutController {

    /**
     * @return the refresh layout that this controller works for
     */
    RefreshLayout getRefreshLayout();
}
