package unnamed;

/**
 * 刷新控件
 */
public interface RefreshLayout {
}
