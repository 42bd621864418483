/*
 * Builds an Android notification from a Meizu push message in a fixed order. The builder first
 * gets the app icon and the message title, then buildStyle and applyStyle let a subclass add
 * content before the notification is built. Both hooks are empty here, so the base result carries
 * only the icon and title.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import java.io.InputStream;
import java.net.URL;

/**
 * 推送通知的构建：标题之后由子类加上展开样式
 */
public abstract class BaseNotificationBuilder {

    protected final Context context;
    protected final PushNotificationBuilder pushNotificationBuilder;

    public BaseNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        this.context = context;
        this.pushNotificationBuilder = pushNotificationBuilder;
    }

    public Notification build(MessageV3 message) {
        // The package name is used as the channel id.
        Notification.Builder builder = new Notification.Builder(context, context.getPackageName())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle());
        // Runs before applyStyle, so applyStyle sees whatever buildStyle set.
        buildStyle(builder, message);
        applyStyle(builder, message);
        return builder.build();
    }

    protected void buildStyle(Notification.Builder builder, MessageV3 message) {
    }

    protected void applyStyle(Notification.Builder builder, MessageV3 message) {
    }

    protected boolean shouldSkipExpandedStyle() {
        return false;
    }

    /**
     * 下载图片，失败时为 null
     */
    protected Bitmap loadBitmap(String url) {
        // Any exception, from a malformed URL to a read error, is caught, and try-with-resources
        // closes the stream either way. decodeStream itself can also return null for data it
        // cannot decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
