/*
 * Keeps two static flags and sends finishAutoPermission under EyeProtectTag whenever a setter runs
 * while the other flag is already true, so either call order works.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class EyeProtectPermission {

    private static boolean permissionGranted = false;
    private static boolean authorityChecked = false;

    public static void reset() {
        permissionGranted = false;
        authorityChecked = false;
    }

    public static void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
        // Each such call sends again, so repeated calls can notify more than once.
        if (authorityChecked) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }

    public static void setAuthorityChecked(boolean checked) {
        authorityChecked = checked;
        if (permissionGranted) {
            SceneAdSdk.notifyWebPageMessage("EyeProtectTag", "finishAutoPermission");
        }
    }


}
