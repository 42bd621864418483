/*
 * One global mutable field, null until something assigns it.
 */
package unnamed;

/**
 * 推送连接的 chat 主机，设置后 PushEnvironment 改用它
 */
public class HostSettings {

    public static String chatHost;
}
