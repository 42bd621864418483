/*
 * A router provider for a service set up from an Application, an app id and secret, a channel and
 * debug settings.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OsService extends IProvider {

    boolean isInitialized();

    void registerCallbacks(Application application);

    void setDebugMode(boolean isDebug);

    void initService(Application application, String appId, String appSecret, String channel, boolean isDebug, String strategyUrl);
}
