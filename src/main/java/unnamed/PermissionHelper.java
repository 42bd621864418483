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
        String str = Build.MODEL;
        return StringCipher.encode("") .equals(str);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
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
            AppOpsManager localAppOpsManager = (AppOpsManager)context.getSystemService(StringCipher.encode(""));
            ApplicationInfo localApplicationInfo = context.getApplicationInfo();
            String str = context.getApplicationContext().getPackageName();
            int uid = localApplicationInfo.uid;
            try
            {
                Class localClass1 = Class.forName(AppOpsManager.class.getName());
                Class localClass2 = Integer.TYPE;
                Method checkOpMethod = localClass1.getMethod(OP_CHECK_OP_METHOD, new Class[]{localClass2, localClass2, String.class});
                int mgetField = ((Integer) localClass1.getDeclaredField(OP_MODE_FIELD).get(Integer.class)).intValue();

                int i = ((Integer)checkOpMethod.invoke(localAppOpsManager, new Object[]{Integer.valueOf(mgetField), Integer.valueOf(uid), str})).intValue();
                if (i != 0)
                    return false;
                return true;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                return false;
            }

        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
