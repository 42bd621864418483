/*
 * Builds notifications for Meizu push messages. When the SDK checker allows it, a big-text style
 * is attached, using the message title as the expanded title and the expandable text from the
 * message's notification style as its body.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuBigTextStyleBuilder extends BaseNotificationBuilder {
    public MeizuBigTextStyleBuilder(Context context, PushNotificationBuilder notificationBuilder) {
        super(context, notificationBuilder);
    }

    @Override
    protected void applyStyle(Notification.Builder builder, MessageV3 msg) {
        // When this check fails, no style is set here, so the notification shows only its
        // collapsed content.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(msg.getTitle());
            style.bigText(msg.getmNotificationStyle().getExpandableText());
            builder.setStyle(style);
        }
    }
}
