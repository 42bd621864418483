package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 广告监听器创建器
 *
 */
public interface ReceiverCreator {

    /**
     * 创建广告监听器
     *
     * @param context 页面上下文
     * @param refresh 刷新控件
     * @return 广告监听器
     */
    @NonNull
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout refresh);
}
