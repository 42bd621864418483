/*
 * Property and event names shared by the tracking helpers, e.g. dlgEnter, windowType and
 * signInState in AnalyticsTracker. The string values are what the analytics backend receives, so
 * renaming a constant leaves reports unchanged, while editing its value changes the field name
 * sent.
 */
package unnamed;

/**
 * description : 统计打点Key
 */
public interface StatisticsKeys {
    String isUserPermission = "is_user_permission";
    String isGetCoupon = "is_get_coupon";

    /* 存储权限状态*/
    String isStoragePermission = "is_storage_permission";
    String wallpaperPage = "wallpaper_page";
    String ckName = "ck_name";

    String launchState = "launch_state";
    String enterScene = "enter_scene";
    String enterSource = "enter_source";
    String enterState = "enter_state";

    String page = "page";
    String ckModule = "ck_module";
    String contentId = "contentid";
    String signInTimes = "sign_in_times";
    String totalDay = "total_day";
    String getCoin = "get_coin";
    String elementContent = "element_content";
    String pushType = "push_type";
    String pushState = "push_state";
    String title = "title";

    String signInState = "sign_in_state";
    String signInEnter = "sign_in_enter";
    /**
     * Unlike the snake_case names, these two values are Chinese labels; trackClick uses
     * clickElement as a property key.
     */
    String showHomePage = "展示首页";
    String clickElement = "点击元素";
    String perName = "per_name";
    String perState = "per_state";
    String dlgEnter = "dlg_enter";
    String dlgState = "dlg_state";
    String coinCount = "coin_count";
    String activityType = "activity_type";
    String activityName = "activity_name";
    /**
     * Holds the same string as activityName, so both constants write the same JSON key and a put
     * with either replaces the other.
     */
    String activityLabel = "activity_name";
    String osAdsTypes = "os_ads_types";
    String osAdsEvent = "os_ads_event";
//开屏广告
    String showSplashAd = "展示开屏广告";

    String totalCheckinTime = "total_checkin_time";
    String todayCheckinTime = "today_checkin_time";

    String checkInWindowEvent = "check_in_window_event";
    String rewardState = "reward_state";

    String wallpaperState = "wallpaper_state";
    String checkInEntry = "check_in_entry";
    String popState = "pop_state";
    String dialogType = "dialog_type";
    String quitDialog = "quit_dialog";
    String windowName = "window_name";
    /**
     * Used by both retain_withdraw and new_withdraw_activity, so both events report this field
     * under one name.
     */
    String windowType = "window_type";
    String withdraw03Type = "withdraw_03_type";
    String withdraw03Progress = "withdraw_03_progress";
    String cashDoubledNumber = "cash_doubled_number";
    String cashClickNumber = "cash_click_number";
    String cashRainState = "cash_rain_state";
    String activityState = "activity_state";
    /**
     * Used as an event name, not a property key, by trackTabView.
     */
    String tabView = "tab_view";
    String tabViewName = "tab_view_name";
    String tabViewState = "tab_view_state";
    String calendarLinkDay = "calendar_link_day";
    String calendarWordIndex = "calendar_word_index";
    String cancellationState = "cancellation_state";

//事件时长
    String eventDuration ="event_duration";

    String activityId = "activity_id";

    String dialogState = "dialog_state";
}
