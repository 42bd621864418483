/*
 * An ARouter IProvider that declares two calls: clear(), and initPush, which takes a Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送服务：路由找到时 init，随后由应用启动推送
 */
public interface ProviderApi extends IProvider {

    void clear();

    void initPush(Context context);
}
