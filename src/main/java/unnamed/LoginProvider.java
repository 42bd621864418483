/*
 * A router provider that registers a login callback for a context and can log out.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginProvider extends IProvider {

    void setLoginCallback(Context context, LoginCallback callback);

    void logout();
}
