/*
 * String constants naming pages, dialogs, permission requests and analytics hooks. Interface
 * fields are implicitly public static final, so each value is a compile-time constant.
 */
package unnamed;

public interface ScreenNames {
    String settingPage = "SettingPage";
    String sensorsWithTime = "SensorsAnalyticsWithTime";
    String requestAutoPermission = "requestAutoPermission";
    String sensorsAnalytics = "SensorsAnalytics";
    String cityRedBag = "CityRedBag";
    String fruitGameDidMount = "fruitGameDidMount";
    String signPage = "SignPage";
    String mainPage = "MainPage";
    String launchAdActivity = "LaunchAdActivity";
    String videoRewardDialog = "VideoRewardDialog";
    String requestFloatWindowPermission = "requestFloatWindowPermission";
}
