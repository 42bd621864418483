package unnamed;

/**
 * 点击关闭事件监听
 */
public interface CloseListener {
    /**
     * 关闭
     */
    void onClose();
}
