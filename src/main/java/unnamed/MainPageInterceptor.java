/*
 * Route interceptor that makes sure the app's main page opens first for navigations flagged with
 * checkMain. If the flag is absent, or the top activity already belongs to this app's package,
 * navigation continues untouched. Otherwise it navigates to /main/MainPage and, on arrival,
 * replays the original route from its URI or from its path and extras. It then interrupts the
 * original navigation.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.AppStateUtils;

/**
 * main界面拦截器
 */

@Interceptor(name = "启动主界面拦截器", priority = 10)
public class MainPageInterceptor implements IInterceptor {

    /**
     * Stored by init and read in process for the package name and the top-activity lookup.
     */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        //如果拦截器不检查，跳过
        boolean needCheck = uri == null ? postcard.getExtras().getBoolean("checkMain") : postcard.getUri().toString().contains("checkMain=true");
        if (!needCheck) {
            //继续
            callback.onContinue(postcard);
            return;
        }

        //判断启动场景
        String topActivity = AppStateUtils.getTopActivityName(appContext);
        String packageName = appContext.getPackageName();
        // A null top activity is treated the same as being inside the app, so the route continues.
        if (topActivity == null || topActivity.contains(packageName)) {
            callback.onContinue(postcard);
            return;
        }

        //需要跳转主界面，并处理原来的跳转事件
        ARouter.getInstance().build("/main/MainPage").navigation(null, new NavCallback() {
            @Override
            public void onArrival(Postcard mainPostcard) {
                if (uri != null) {
                    ARouter.getInstance().build(uri).navigation();
                } else {
                    ARouter.getInstance().build(postcard.getPath()).with(postcard.getExtras()).navigation();
                }
            }
        });
        // Interrupts with no exception, because the replay in onArrival takes over the original
        // navigation.
        callback.onInterrupt(null);
    }
}
