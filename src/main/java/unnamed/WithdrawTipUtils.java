/*
 * Opens the withdraw page through ARouter. It passes the amount as text, whether to show a tip
 * first, and where the request came from.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawTipUtils {

    /**
     * 打开提现页提现 money 元
     *
     * @param showTip 提现页是否先给出提示
     * @param from    从哪里发起的提现
     */
    public static void startWithdraw(Context context, String money, boolean showTip, String from) {
        ARouter.getInstance().build(RoutePaths.withdrawPagePath)
                .withString("money", money)
                .withBoolean("showTip", showTip)
                .withString("from", from)
                .navigation(context);
    }
}
