/*
 * Adds an expanded big-picture style to a push notification builder when the message carries an
 * expandable image that loads, using the message title as the expanded title.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigPictureNotification extends BaseNotificationBuilder {
    public BigPictureNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    protected void buildStyle(Notification.Builder nb, MessageV3 msg) {
        // On builds where the SDK check fails, nothing is applied.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigPictureStyle notificationStyle = new Notification.BigPictureStyle();
            if (msg.getmNotificationStyle() != null && !shouldSkipExpandedStyle()) {
                if (!TextUtils.isEmpty(msg.getmNotificationStyle().getExpandableImageUrl())) {
                    Bitmap bitmap = loadBitmap(msg.getmNotificationStyle().getExpandableImageUrl());
                    // If any check fails or the image does not load, no style is set and the
                    // builder keeps whatever style it already had.
                    if (bitmap != null) {
                        notificationStyle.setBigContentTitle(msg.getTitle());
                        notificationStyle.bigPicture(bitmap);
                        nb.setStyle(notificationStyle);
                    }
                }
            }
        }
    }
}
