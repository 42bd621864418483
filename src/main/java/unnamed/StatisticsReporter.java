/*
 * Sends analytics events through StatisticsManager. Each public method builds a fresh JSONObject,
 * fills it with string values under keys produced by StringCipher.encode, and then calls
 * trackEvent with an event name taken from the same cipher. Every method except reportMapStatus
 * starts with AppInfo.getCode() and the device's Build.VERSION.SDK_INT, both as strings. A
 * JSONException is only printed, and the event is still sent with whatever fields were put before
 * the failure. The methods share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    /**
     * The list must be non-null. Each bean's URL is followed by a cipher suffix, so the suffix
     * also trails the last URL, and an empty list gives an empty string.
     */
    public static void reportPluginList(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder pluginList = new StringBuilder();
        for (PluginListBean bean : pluginListBeans) {
            pluginList.append(bean.getUrl()).append(StringCipher.encode(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            // The joined URLs are prefixed with one more cipher string and stored together as a
            // single value.
            jsonObject.put(StringCipher.encode(""), StringCipher.encode("") + pluginList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }


    /**
     * Builds the same URL string as reportPluginList, but stores it on its own as the last field,
     * after two fixed cipher values, with no prefix.
     */
    public static void reportPluginStatus(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder pluginList = new StringBuilder();
        for (PluginListBean bean : pluginListBeans) {
            pluginList.append(bean.getUrl()).append(StringCipher.encode(""));
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), pluginList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Sends only the code, the SDK level and one fixed value; no caller data goes into the event.
     */
    public static void reportMinimal(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * The caller's string is put as given; org.json removes the key instead of storing it when the
     * value is null.
     */
    public static void reportSimpleEvent(Context context, String event) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Three fixed cipher values follow the code and SDK level, so the payload depends on nothing
     * but the build and device.
     */
    public static void reportExtendedInfo(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Same shape as reportExtendedInfo, but with two fixed values instead of three.
     */
    public static void reportBasicInfo(Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * values must be non-null, and every element, including the last, is followed by the cipher
     * suffix.
     */
    public static void reportStringList(Context context, List<String> values, boolean isEmpty) {

        StringBuilder stringValues = new StringBuilder();
        for (String value : values) {
            stringValues.append(value).append(StringCipher.encode(""));
        }

        String emptyString = "";
        // The last field gets a cipher value only when isEmpty is false and the list has elements.
        // Otherwise it stays "": for example, isEmpty false with an empty list still gives "".
        if (!isEmpty && values.size() > 0) {
            emptyString = StringCipher.encode("");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode(""));
            jsonObject.put(StringCipher.encode(""), stringValues.toString());
            jsonObject.put(StringCipher.encode(""), emptyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Both lists go through joinList, so either may be null. They are then combined, each behind
     * its own cipher prefix, into a single field.
     */
    public static void reportListPair(Context context, List<String> scrollAtElement, List<String> svgListId) {

        String scrollAtElementValue = joinList(scrollAtElement);
        String svgListIdValue = joinList(svgListId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), StringCipher.encode("") + scrollAtElementValue + StringCipher.encode("") + svgListIdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Returns "" for null or empty input and otherwise the Arrays.toString form, for example a
     * list of "a" and "b" becomes "[a, b]".
     */
    private static String joinList(List<String> values) {
        String joined = "";
        if (values != null && values.size() > 0) {
            joined = Arrays.toString(values.toArray(new String[0]));
        }
        return joined;
    }

    /**
     * elementType takes the place of the app code in the first field. The map is turned into JSON
     * text such as {"x":true}, and AppInfo.getDescription() is added last.
     */
    public static void reportMapStatus(Context context, int elementType, Map<String, Boolean> values) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(elementType));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), new JSONObject(values).toString());
            jsonObject.put(StringCipher.encode(""), AppInfo.getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * events is stored as a plain string value after the description, without being parsed.
     */
    public static void reportEventData(Context context, String events) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), AppInfo.getDescription());
            jsonObject.put(StringCipher.encode(""), events);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }

    /**
     * Same shape as reportEventData. eventJson is stored as a string value, so it is escaped
     * inside the sent object rather than nested as JSON.
     */
    public static void reportRawEvent(Context context, String eventJson) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encode(""), String.valueOf(AppInfo.getCode()));
            jsonObject.put(StringCipher.encode(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringCipher.encode(""), AppInfo.getDescription());
            jsonObject.put(StringCipher.encode(""), eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.getInstance(context).trackEvent(
                StringCipher.encode(""), jsonObject);
    }
}
