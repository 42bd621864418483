/*
 * Checks whether the app may post notifications and opens the system screen where the user can
 * change this. openNotificationSettings picks an intent by device model and API level.
 * isNotificationEnabled assumes yes below API 19, asks AppOpsManager through reflection below API
 * 24, and uses NotificationManagerCompat from API 24 on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.xmbranch.app.StringCipher;

import java.lang.reflect.Method;

public class PermissionHelper {
    private static final String OP_CHECK_OP_METHOD = StringCipher.encode("");
    private static final String OP_MODE_FIELD = StringCipher.encode("");

    public static boolean isSpecialModel() {
        return StringCipher.encode("").equals(Build.MODEL);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the API levels, so it wins on any version. Otherwise API 26
        // and up, then 22 to 25, then 21 and below each get their own action.
        if (isSpecialModel()) {
            intent.setAction(StringCipher.encode(""));
            intent.setData(Uri.fromParts(StringCipher.encode(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(StringCipher.encode(""));
            intent.putExtra(StringCipher.encode(""), context.getPackageName());
            intent.putExtra(StringCipher.encode(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > 21) {
            intent.setAction(StringCipher.encode(""));
            intent.putExtra(StringCipher.encode(""), context.getPackageName());
            intent.putExtra(StringCipher.encode(""), context.getApplicationInfo().uid);
        } else {
            intent.setAction(StringCipher.encode(""));
            intent.setData(Uri.fromParts(StringCipher.encode(""), context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    @SuppressLint({"NewApi"})
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 24) {
            AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(StringCipher.encode(""));
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try
            {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Class intType = Integer.TYPE;
                // The method and the op constant are both looked up by name. The constant is a
                // static field, so the object passed to get is ignored.
                Method checkOpMethod = appOpsClass.getMethod(OP_CHECK_OP_METHOD, intType, intType, String.class);
                int op = (Integer) appOpsClass.getDeclaredField(OP_MODE_FIELD).get(Integer.class);

                int mode = (Integer) checkOpMethod.invoke(appOpsManager, op, uid, packageName);
                // Only mode 0, AppOpsManager.MODE_ALLOWED, counts as enabled; any other mode, or
                // any reflection failure below, reports notifications as off.
                if (mode != 0)
                    return false;
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }

        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
