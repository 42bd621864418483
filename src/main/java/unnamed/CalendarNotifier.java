/*
 * Shows a reminder as a toast of its content text only; the title is not shown.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.utils.ToastUtils;

/**
 * 日历提醒的提示
 */
public class CalendarNotifier {

    public static void showReminder(Context context, String title, String content) {
        ToastUtils.show(context, content);
    }
}
