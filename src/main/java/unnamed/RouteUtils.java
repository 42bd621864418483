/*
 * Turns a route string into a Uri and has ARouter navigate to it from the caller's context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteUtils {

    /**
     * 打开一个路由地址（路径或 scheme 链接）；为空时不打开
     */
    public static void launch(Context context, String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(route)).navigation(context);
    }
}
