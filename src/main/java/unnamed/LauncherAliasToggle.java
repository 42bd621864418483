/*
 * Keeps one process-wide flag that is false until a network request reports true.
 * fetchEnabledState sends the request. A failure only logs and keeps the current value. Success
 * stores the returned value and, when it is true, gives the router's activity manager provider the
 * three classes AliasMainActivity, LaunchActivity and MainActivity. isEnabled only reads the flag.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.BusinessLogUtils;
import com.quavafen.stepaward.module.lauch.AliasMainActivity;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.router.RouterProviderManager;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.response.IResponse;

import java.util.Arrays;

public class LauncherAliasToggle {

    private static final String TAG = StringCipher.encode("");

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void fetchEnabledState() {
        RequestFactory.create(StringCipher.encode(""))
                .execute(new IResponse<Boolean>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        BusinessLogUtils.log(StringCipher.encode(""), StringCipher.encode("") + enabled);
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        enabled = data;
                        BusinessLogUtils.log(StringCipher.encode(""), StringCipher.encode("") + enabled);
                        // A false response changes only the flag; a class list registered earlier
                        // is not withdrawn here.
                        if (enabled) {
                            RouterProviderManager.getInstance()
                                    .getActivityManagerProvider()
                                    .setActivityClasses(Arrays.asList(AliasMainActivity.class, LaunchActivity.class, MainActivity.class));
                            BusinessLogUtils.log(StringCipher.encode(""), StringCipher.encode("") + enabled);
                        }
                    }
                });
    }
}
