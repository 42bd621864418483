/*
 * A lazily created singleton over one private SharedPreferences file that holds profile data
 * (weight, gender and sports level) plus int markers for first run and first guide. saveBasicInfo
 * writes the profile and sets the first-time marker in one apply, so isFirstTime turns false once
 * a profile is saved. getBasicInfo returns null until both weight and gender are stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.gmiles.drinkcounter.bean.BasicInfo;

public class BasicInfoStore {

    private static final String KEY_BASIC_INFO_FILE = "drink_basic_info_file";
    private static final String KEY_FIRST_TIME = "is_first_time";

    private static final String KEY_FIRST_GUIDE = "is_first_guide";

    private SharedPreferences prefs;
    private static BasicInfoStore instance;

    private BasicInfoStore(Context context) {
        prefs = context.getSharedPreferences(KEY_BASIC_INFO_FILE, Context.MODE_PRIVATE);
    }
    /**
     * Only the first call's context opens the file; later calls ignore their argument and get the
     * same instance.
     */
    public static BasicInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new BasicInfoStore(context);
        }
        return instance;
    }

    public void saveInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public int getInt(String key, int defValue) {
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * commit writes synchronously, unlike the apply calls used elsewhere in this class.
     */
    public void markGuideShown() {
        prefs.edit().putInt(KEY_FIRST_GUIDE, 1).commit();
    }

    public boolean isFirstGuide() {
        return prefs.getInt(KEY_FIRST_GUIDE, 0) == 0;
    }

    public void saveBasicInfo(BasicInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_FIRST_TIME, 1);
        editor.putInt("weight", info.getWeight());
        editor.putInt("gender", info.getGender());
        editor.putInt("sportsLevel", info.getSportsLevel());
        editor.apply();
    }

    public boolean isFirstTime() {
        return prefs.getInt(KEY_FIRST_TIME, 0) ==  0;
    }

    public BasicInfo getBasicInfo() {
        BasicInfo info = new BasicInfo();
        int weight = prefs.getInt("weight", -1);
        int gender = prefs.getInt("gender", -1);
        // A missing sports level defaults to 1500, but a missing weight or gender (-1) makes the
        // method return null whatever the sports level is.
        int sport = prefs.getInt("sportsLevel", 1500);
        info.setData(weight, gender, sport);
        if (weight == -1 || gender == -1) {
            return null;
        }
        return info;
    }
}
