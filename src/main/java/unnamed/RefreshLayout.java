package unnamed;

/**
 * 刷新控件
 */
public interface RefreshLayout {

    /**
     * Lets the layout take part in nested scrolling, or not (CoordinatorScrollHelper turns it off inside a
     * CoordinatorLayout, whose AppBarLayout then decides).
     */
    void setEnableNestedScroll(boolean enabled);
}
