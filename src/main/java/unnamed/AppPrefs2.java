/*
 * Keeps a few settings in static state: a string value and several booleans written through
 * SharedPrefsHelper under cipher-produced keys, plus an in-memory enabled switch. Save methods
 * write straight to storage. getValue and getFlag put a static cache in front of the stored
 * values, while isFlagStored and isStateStored read storage on every call. All fields are static,
 * so every caller in the process shares one copy.
 */
package unnamed;

import android.text.TextUtils;

import com.xmbranch.app.StringCipher;

import com.obraren.tool.utils.SharedPrefsHelper;

public class AppPrefs2 {

    private static final String keyFlag = StringCipher.encode("");
    private static int cachedIntValue = -1;
    private static String keyValue = StringCipher.encode("");
    private static String keyState = StringCipher.encode("");
    private static String keyCachedFlag = StringCipher.encode("");

    private static boolean needsLoad = true;

    private static String cachedValue ;
    private static boolean cachedFlag = false;

    private static boolean enabled = true;

    private static boolean stateChanged ;

    public static void saveState(boolean state){
        SharedPrefsHelper.putBoolean( keyState , state);
    }

    public static void saveValue(String value) {
        // Null or empty input is ignored, so this method can clear neither the cache nor the
        // stored value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        AppPrefs2.cachedValue = value ;
        SharedPrefsHelper.putString( keyValue , value);
    }

    public static void saveFlag(boolean flag){
        SharedPrefsHelper.putBoolean( keyFlag , flag);
    }

    public static boolean isChanged(){
        return AppPrefs2.stateChanged;
    }

    public static void saveCachedFlag(boolean flag) {
        AppPrefs2.cachedFlag = flag;
        SharedPrefsHelper.putBoolean( keyCachedFlag , flag);
    }

    public static boolean isEnabled(){
        return AppPrefs2.enabled;
    }

    public static String getValue() {
        // A non-empty cached value returns at once. Otherwise storage is read only once, guarded
        // by needsLoad, so an empty stored value stays empty in memory until saveValue sets one.
        if (!TextUtils.isEmpty(AppPrefs2.cachedValue)) {
            return AppPrefs2.cachedValue;
        }
        if (AppPrefs2.needsLoad) {
            AppPrefs2.cachedValue = SharedPrefsHelper.getString( keyValue , "");
            AppPrefs2.needsLoad = false;
        }
        return AppPrefs2.cachedValue;
    }

    public static boolean getFlag() {
        // While the cache is false it is re-read from storage on each call, but true sticks once
        // seen. Only saveCachedFlag(false) clears it in memory.
        if (!AppPrefs2.cachedFlag) {
            AppPrefs2.cachedFlag = SharedPrefsHelper.getBoolean( keyCachedFlag , false);
        }
        return AppPrefs2.cachedFlag;
    }

    public static boolean isFlagStored(){
        return SharedPrefsHelper.getBoolean( keyFlag , false);
    }

    public static boolean isStateStored(){
        return SharedPrefsHelper.getBoolean( keyState , false);
    }

    public static void setEnabled(boolean value) {
        // Only this method sets stateChanged, which isChanged reports, and nothing here resets it.
        AppPrefs2.enabled = value;
        AppPrefs2.stateChanged = true ;
    }
}
