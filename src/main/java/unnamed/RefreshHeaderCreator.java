package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 刷新头创建器
 *
 */
public interface RefreshHeaderCreator {

    /**
     * 创建刷新头
     *
     * @param context 页面上下文
     * @param refresh 刷新控件
     * @return 刷新头
     */
    @NonNull
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout refresh);
}
