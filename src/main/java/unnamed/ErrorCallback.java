/*
 * Single-method callback that receives the Throwable behind a failure.
 */
package unnamed;

/**
 * desc   : 错误回调
 */
public interface ErrorCallback {

    void onError(Throwable throwable);

}
