/*
 * Holds a flat set of string constants, each the camelCase form of its own upper-case name, so
 * callers can share one spelling of each method-name key instead of repeating literals. Interface
 * fields are implicitly public static final, so every value is a compile-time constant.
 */
package unnamed;

/**
 * Callers inline these constants when they compile, so a changed value only reaches code that is
 * recompiled against this interface.
 */
public interface BridgeMethodNames {
   String MODIFY_SHAKE_SENSITIVITY = "modifyShakeSensitivity";
   String IS_LUCKY_SDK_LOGIN = "isLuckySdkLogin";
   String SHOW_DYN_WALLPAPER_SETTING = "showDynWallpaperSetting";
   String SHOW_ALMANAC_WEB_PAGE = "showAlmanacWebPage";
   String SHOW_NEW_USER_VIDEO_REWARD_DIALOG = "showNewUserVideoRewardDialog";
   String LAUNCH_XIAOMAN_SCENE = "launchXiaomanScene";
   String GET_APP_MY_INFO = "getAppMyInfo";
   String ENABLE_SHAKE_LISTENER = "enableShakeListener";
   String SHOW_EYE_PROTECT = "showEyeProtect";
   String TRACK_XIAOMAN_SCENE_EVENT = "trackXiaomanSceneEvent";
   String PREPARE_AUDIO_WITH_URL = "prepareAudioWithUrl";
   String REQUEST_WECHAT_INFO = "requestWechatInfo";
   String JUMP_WRITE_INFO = "jumpWriteInfo";
   String PLAY_AUDIO_WITH_URL = "playAudioWithUrl";
   String LOGIN_AND_DELAY_CLOSE = "loginAndDelayClose";
   String QUERY_POCKET_STEP_TITLE_STAR = "queryPocketStepTitleStar";
   String ADD_POCKET_STEP_TITLE_STAR = "addPocketStepTitleStar";
   String ADD_DROP_COUNT = "addDropCount";
}
