// Stand-in for the keep-alive library's NotificationConfig (not served): KeepAliveConfig only stores it.
package com.noah.keeplivedemo;

public class NotificationConfig {
}
