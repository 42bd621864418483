/*
 * Returns the channel name held in BucketManager's config at the time of the call.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.bucket.BucketManager;

/**
 * 应用的渠道：启动时配置的渠道名
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return BucketManager.getConfig().getChannel();
    }
}
