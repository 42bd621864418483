/*
 * Holds the server hosts and relative endpoint paths as string constants, grouped by feature into
 * nested interfaces. Each host ends with a slash and no path begins with one, so joining a host
 * and a path yields exactly one separator between them. The first segment of every path names a
 * backend prefix such as tool-step-service, tool-appbase-service, scenead_core_service or
 * currency-service-api, and a single group may mix several of them. Because fields of an interface
 * are implicitly public, static and final, the constants with and without explicit modifiers
 * behave the same.
 */
package unnamed;

public interface ApiUrls {

    //正式环境
    String prodHost = "https://api.service.example/";
    //测试环境
    String testHost = "https://api-staging.service.example/";
    /**
     * Two more hosts besides the production and test ones above; both use plain http, unlike the
     * two hosts above, which use https.
     */
    interface HostApi{
        String ibestfanliHost = "http://legacy.example/";
        String huyitoolHost = "http://api.service.example/";
    }
    /**
     * All paths here start with tool-step-service except signInPath, which sits under
     * scenead_core_service, so they cannot all be joined with a single service-specific base.
     */
    interface SignInApi{
        public static final String jinLiIdeaPath = "tool-step-service/api/userIdea/jinLiIdea";
        public static final String countTodaySignPath = "tool-step-service/api/signInfo/countTodaySign";
        public static final String signInfoPath = "tool-step-service/api/signInfo";
        /**
         * Same string as IosStepApi.clickCoinPath, so either constant reaches the same endpoint.
         */
        public static final String clickCoinPath = "tool-step-service/api/clickCoin";
        public static final String signInPath = "scenead_core_service/api/signIn";
        public static final String updateSignInfoPath = "tool-step-service/api/signInfo/update";
    }
    /**
     * Mixes tool-appbase-service and tool-step-service paths; check the prefix before moving a
     * path to another group.
     */
    interface HomeApi{
        public static final String kuaishouMediaPath = "tool-appbase-service/api/mediaChannel/getKuaishouMedia";
        public static final String redEnvelopeGroupPath = "tool-step-service/api/userIdea/redEnvelopeGroup";
        /**
         * The two calendar reads differ in both service and route: this one is under
         * tool-appbase-service with a new segment, while calendarPath below is under
         * tool-step-service.
         */
        public static final String newCalendarPath = "tool-appbase-service/api/calendar/new/getCalendar";
        public static final String newUserCoinPath = "tool-step-service/api/newUserCoin";
        public static final String pageStartUpTimePath = "tool-step-service/api/pageStartUpTime";
        public static final String tabPath = "tool-appbase-service/api/tab";
        public static final String markCalendarPath = "tool-step-service/api/calendar/markCalendar";
        public static final String indexPath = "tool-step-service/api/index";
        public static final String calendarPath = "tool-step-service/api/calendar/getCalendar";
        public static final String saveCalendarStatePath = "tool-appbase-service/api/calendar/new/saveCalendarState";
    }

    /**
     * The A/B test paths span three prefixes and two route spellings, abtest and ab, as well as
     * abTest under tool-ab-service, so they are not interchangeable.
     */
    interface AbTestApi{
        public static final String pullBackAbPath = "tool-flow-service/api/abtest/pullBackAb";
        public static final String quitInsertScreenAbPath = "tool-step-service/api/abtest/quitInsertScreenAbValue";
        public static final String listGroupingConfigPath = "tool-ab-service/api/abTest/getListGroupingConfig";
        public static final String floatingWindowPath = "tool-step-service/api/abtest/floatingWindow";
        public static final String jbbPendantBoxPath = "tool-step-service/api/abtest/jbbPendantBox";
        public static final String bbbPath = "tool-step-service/api/ab/bbb";
    }

    interface NewUserCoinApi{
        public static final String watchAdCallbackPath = "tool-step-service/api/newUserCoin/watchAdCallBack";
    }
    interface ReviewTabApi{
        public static final String reviewFakeTabStatusPath = "tool-appbase-service/api/common/newReviewFakeTabStatus";
    }
    /**
     * Login, logout, user lookup and withdrawal paths live under tool-step-service; only
     * updateWxUserInfoPath goes to tool-appbase-service.
     */
    interface UserApi{
        public static final String createWithdrawPath = "tool-step-service/api/userCreateWithdraw/CreateWithdraw";
        public static final String withdrawPagePath = "tool-step-service/api/userBalance/getUserWithdrawPage";
        public static final String myInfoPath = "tool-step-service/api/my/info";
        public static final String selectUserPath = "tool-step-service/api/user/selectUser";
        public static final String updateWxUserInfoPath = "tool-appbase-service/api/wx/updateWxUserInfo";
        public static final String logOutPath = "tool-step-service/api/logOut";
        public static final String checkManyUserPath = "tool-step-service/api/user/checkManyUser";
        public static final String loginPath = "tool-step-service/api/user/login";
    }
    interface PushIdApi{
        public static final String pushIdPath = "tool-step-service/api/pushId";
        public static final String postPushIdPath = "tool-step-service/api/pushId/post";
    }
    interface IosStepApi{
        public static final String businessIdPath = "tool-step-service/api/iosStep/getBusinessId";
        public static final String userStepPath = "tool-step-service/api/iosStep/getUserStep";
        public static final String clickCoinPath = "tool-step-service/api/clickCoin";
        public static final String androidStepPath = "tool-step-service/api/iosStep/androidStep";
    }
    interface StepRewardApi{
        public static final String extraRewardPath = "tool-step-service/api/userStep/getExtraReward";
    }
    /**
     * Fields declared without modifiers, as here, are still public static final constants.
     */
    interface InviteApi{
        String inviteInfoPath = "currency-service-api/api/common/invitate/info";
        String checkInvitePath = "tool-step-service/api/user/checkInvite";
    }
    interface ProtectApi{
        String getAwardCoinPath = "scenead_core_service/api/protect/getAwardCoin";
        String awardCoinPath = "scenead_core_service/api/protect/awardCoin";
    }
    interface OutsideAdApi {
        String switchPath = "scenead_core_service/api/outSideAd/outSideAdSwitch";
    }
    /**
     * Both paths end in common/getTimeStamp but are served by different prefixes, so the choice
     * decides which backend's clock is read.
     */
    interface TimeStampApi {
        public static final String stepTimeStampPath = "tool-step-service/api/common/getTimeStamp";
        public static final String appbaseTimeStampPath = "tool-appbase-service/api/common/getTimeStamp";
    }
    interface RainApi{
        public static final String rewardCoinPath = "currency-service-api/api/rain/rewardCoin";
        public static final String messagePath = "currency-service-api/api/rain/getMessage";
        public static final String drawDoubleAwardPath = "currency-service-api/api/rain/drawDoubleAward";
    }
    /**
     * WallpaperApi.receiveAwardPath and AwardApi.receiveAwardPath share a name but hold different
     * strings, so always qualify them with their enclosing interface.
     */
    interface WallpaperApi{
        public static final String setNumPath = "currency-service-api/api/common/wallpaper/setNum";
        public static final String receiveAwardPath = "currency-service-api/api/wallpaperCoinAward/receiveAward";
        public static final String awardInfoPath = "currency-service-api/api/wallpaperCoinAward/getWallpaperCoinAwardInfo";
    }
    interface AwardApi{
        public static final String receiveAwardPath = "currency-service-api/api/authoritySdkRecord/receiveAward";
        public static final String doubleFlowAwardPath = "tool-step-service/api/flow/awardDoubbleFlowAuthCoin";
        public static final String floatAwardPath = "tool-step-service/api/flow/awardFloatAuthCoin";
    }
}
