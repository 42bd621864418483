/*
 * Both checks are recomputed on every call rather than cached; a null chatHost counts as unset,
 * just like an empty one.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.tool.utils.DeviceUtils;

/**
 * 推送连接的环境：调试时连沙箱，设置了 chat 主机时连它
 */
public class PushEnvironment {

    public static boolean isSandbox() {
        return DeviceUtils.isDebug();
    }

    public static boolean useChatHost() {
        return !TextUtils.isEmpty(HostSettings.chatHost);
    }
}
