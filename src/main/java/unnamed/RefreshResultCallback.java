package unnamed;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 刷新结果回调
 * </pre>
 */
public interface RefreshResultCallback {

    /**
     * 刷新结果回调方法
     *
     * @param layout RefreshLayout
     */
    void onResult(@NonNull RefreshLayout layout);
}
