package unnamed;

/**
 * <p>结果回调
 */
public interface ResultCallback {

    /**
     * <p>回调结果
     */
    void onResult(boolean isSuccess, String tips);
}
