/*
 * Helpers for statistics: merging JSON properties, a timestamp string with milliseconds, and
 * turning a display rotation with its width and height into portrait dimensions.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class StatisticsDataAUtils {

    /**
     * 把 source 的属性合并进 dest
     */
    public static void mergeProperties(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A key already present in dest is overwritten by the value from source.
            dest.put(key, source.get(key));
        }
    }

    public static String getFormatTime() {
        // A new SimpleDateFormat is made on every call, so callers on different threads share no
        // formatter; the time is in the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }

    /**
     * 按竖屏方向的屏幕宽度
     */
    public static int getScreenWidth(int rotation, int width, int height) {
        // For ROTATION_90 and ROTATION_270 the sides are swapped: rotation 90 with width 1920 and
        // height 1080 gives 1080 here and 1920 from getScreenHeight.
        return isLandscape(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}
