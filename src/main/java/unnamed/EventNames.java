/*
 * Holds fixed string constants that callers pass as event and page keys. Most values are lower
 * snake case, but several keep other casing, so a value must be copied exactly; changing a value
 * changes the key every caller passes.
 */
package unnamed;

public interface EventNames {

    String storagePermission = "storage_permission";

    String npDialog = "np_dialog";

    String jbbSignIn = "jbb_sign_in";

    String authorityDialog = "authority_dialog";

    String opCashRain = "op_cash_rain";

    String retainWithdraw = "retain_withdraw";

    String allClick = "all_click";

    /**
     * Capital S and A, unlike its neighbours.
     */
    String saClick = "SA_Click";
    String tabView = "tab_view";

    /**
     * Mixed case: lower ck, capital T.
     */
    String ckTab = "ck_Tab";

    String withdraw03 = "withdraw_03";

    /**
     * Starts with a capital S.
     */
    String startPage = "Start_page";

    String pageView = "page_view";

    String calendarDeeplinkAndroid = "calendar_deeplink_android";

    String userPermission = "user_permission";

    String wallpaperReward = "wallpaper_reward";

    String phoneshowUtils = "phoneshow_utils";

    String getPer = "get_per";

    String chargeGetCoinWindow = "charge_get_coin_window";

    String posShow = "pos_show";

    String chargeOutWindow = "charge_out_window";

    String newWithdrawActivity = "new_withdraw_activity";

    String attributionUtils = "attribution_utils";

    String xiaomanScene = "xiaoman_scene";

    String checkIn = "check_in";

    String cancellationUtils = "cancellation_utils";

    String tableWallpaperLaunch = "table_wallpaper_launch";

    String appClick = "app_click";

    String opWallpaperGuidePop = "op_wallpaper_guide_pop";

    String openscreenAds = "openscreen_ads";

    String tableWallpaper = "table_wallpaper";

    /**
     * Camel case with no underscore, unlike the rest.
     */
    String pageDuration = "PageDuration";

    String chargePush = "charge_push";

    String popShow = "pop_show";
}
