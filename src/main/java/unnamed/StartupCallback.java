/*
 * Callback invoked once with a Context and a RefreshLayout during initialization.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StartupCallback {

    /**
     * 初始化回调
     */
    void onInit(@NonNull Context context, @NonNull RefreshLayout refreshLayout);
}
