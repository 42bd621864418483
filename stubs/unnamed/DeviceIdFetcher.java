// Stand-in for MobSDK's device-id fetch (renamed into this package; MobSDK and its server cannot be had): the id kept in
// the app's preferences, else the device's Android id, which is then kept.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.commons.b.d;
import com.mob.commons.u1b8e;

import java.util.UUID;

class DeviceIdFetcher {

    private SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("mob_device_id", Context.MODE_PRIVATE);
    }

    /**
     * @param stored take the kept id first
     * @param fromDevice else take the device's id and keep it
     */
    String fetch(boolean stored, boolean fromDevice) {
        String id = stored ? prefs().getString("id", null) : null;
        if (TextUtils.isEmpty(id) && fromDevice) {
            id = d.ϙ(AppContextHolder.getAppContext());
            if (!TextUtils.isEmpty(id)) {
                prefs().edit().putString("id", id).apply();
            }
        }
        return id;
    }

    /** the id kept for a product, else the fallback */
    String fetchById(u1b8e product, String fallbackId) {
        return prefs().getString(product == null ? "id" : "id_" + product.ⰻ(), fallbackId);
    }

    /** a new id, not kept */
    String fetchFallback() {
        return UUID.randomUUID().toString();
    }
}
