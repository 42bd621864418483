/*
 * Returns a lasting 16-character id, made once from a random UUID and then kept in shared
 * preferences under a fixed file and key. The application context comes from the module registry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;

import java.util.UUID;

/**
 * outerId帮助类
 *
 */
public final class OuterIdHelper {

    private OuterIdHelper() {
        throw new RuntimeException(OuterIdHelper.class.getSimpleName() + " should not be instantiated");
    }

    public static Context getAppContext() {
        return Module.get(IBaiduModule.class).getApplicationContent();
    }

    /**
     * @return outerId，不存在时生成并保存
     */
    public static String getOuterId() {
        SharedPrefsHelper helper = new SharedPrefsHelper(getAppContext(), "xmsdk_outer_id");
        String id = helper.getString("outer_id");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters, and the first 16 are kept.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            helper.putString("outer_id", id);
        }
        return id;
    }
}
