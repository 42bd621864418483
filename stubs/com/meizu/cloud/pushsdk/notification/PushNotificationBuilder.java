// Stand-in for the Meizu push SDK's notification settings (the SDK is not served; no push server).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
