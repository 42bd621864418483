/*
 * Turns a strategy config whose values are RSA-encrypted strings into plain data. Each top-level
 * value is decrypted with the class's private key, and the result is either read as four ordered
 * fields by parseConfigMap or, in debug builds only, logged whole with every value replaced by its
 * decrypted JSON by logDebugConfig.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密配置解析器
 */
public class EncryptedConfigParser {

    private static final String privateKey = com.xmbranch.app.StringDecoder.decode("");

    public static String decrypt(String encryptData) {
        return RSAUtils.decryptByPrivate(encryptData, privateKey);
    }

    /**
     * 从解密后的策略中依次取出四个字段
     */
    private static List<String> parseStrategyList(String strategyScheme) {
        List<String> strategyList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(strategyScheme);
            String firstStrategy = jsonObject.optString(com.xmbranch.app.StringDecoder.decode(""), "");
            String secondStrategy = jsonObject.optString(com.xmbranch.app.StringDecoder.decode(""), "");
            String thirdStrategy = jsonObject.optString(com.xmbranch.app.StringDecoder.decode(""), "");
            String fourthStrategy = jsonObject.optString(com.xmbranch.app.StringDecoder.decode(""), "");

            strategyList.add(firstStrategy);
            strategyList.add(secondStrategy);
            strategyList.add(thirdStrategy);
            strategyList.add(fourthStrategy);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strategyList;
    }

    /**
     * Debug-only dump. If any value fails to parse as JSON, the whole output collapses to an empty
     * object instead of a partial result.
     */
    public static void logDebugConfig(String strategyScheme) {
        if (!SceneAdSdk.isDebug()) {
            return;
        }
        if (TextUtils.isEmpty(strategyScheme)) {
            LogUtils.logw(null, com.xmbranch.app.StringDecoder.decode(""));
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(strategyScheme);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    String decryptData = decrypt(value);
                    JSONObject decryptJsonObject = new JSONObject(decryptData);
                    // The encrypted string under this key is replaced by the parsed object, so the
                    // logged JSON shows the decrypted structure.
                    jsonObject.put(key, decryptJsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        String decryptConfig = jsonObject.toString();
        LogUtils.logi(null, com.xmbranch.app.StringDecoder.decode("") + decryptConfig);
    }

    /**
     * 解析配置
     */
    public static Map<String, List<String>> parseConfigMap(String strategyScheme) {
        Map<String, List<String>> configMap = new HashMap<>();
        if (TextUtils.isEmpty(strategyScheme)) {
            return configMap;
        }

        try {
            JSONObject jsonObject = new JSONObject(strategyScheme);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);

                List<String> strategyLevelList = new ArrayList<>();
                if (!TextUtils.isEmpty(value)) {
                    String decryptData = decrypt(value);
                    if (!TextUtils.isEmpty(decryptData)) {
                        strategyLevelList.addAll(parseStrategyList(decryptData));
                    }
                }
                configMap.put(key, strategyLevelList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return configMap;
    }
}
