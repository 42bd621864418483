/*
 * Acts as a JavaScript bridge between a DWebView page and an AppInstallManager. handleItems turns
 * a JSON item array into OfferAppInfo entries for the manager, and handleAction dispatches one
 * named action, some of them behind a runtime permission request. Results go back through
 * trackEvent, which builds a JS call and runs it in the web view. The bridge passes itself to the
 * manager's constructor, and destroy releases the manager before the base interface is torn down.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.web.JsCallHelper;
import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.common.BaseJsInterface;
import com.obraren.sceneadsdk.base.common.WebContainer;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebAdBridge extends BaseJsInterface implements EventTracker {
    /**
     * Created with this bridge as its event tracker and set to null by destroy.
     */
    private AppInstallManager actionHandler;

    public WebAdBridge(Context context, WebView webView, WebContainer renderView) {
        super(context, webView, renderView);
        actionHandler = new AppInstallManager(context, this);
    }

    @Override
    public void destroy() {
        if (actionHandler != null) {
            actionHandler.release();
            actionHandler = null;
        }

        super.destroy();
    }

    @Override
    public void trackEvent(Object... args) {
        // The first argument, when present, is logged and must be a String.
        LogUtils.logd(StringCipher.encode(""), args.length == 0 ? StringCipher.encode("") : (String) args[0]);
        // When the page's view is already gone the event is dropped; the cast expects the bridged
        // view to be a DWebView.
        DWebView webView = (DWebView) webViewReference.get();

        if (webView == null) {
            return;
        }

        // All arguments, not only the first, go into the generated JS call.
        String jsStr = JsCallHelper.buildJsCall(StringCipher.encode(""), args);
        JsCallHelper.callJs(webView, jsStr);
    }

    public void handleItems(JSONObject args) {
        LogUtils.logd(StringCipher.encode(""), StringCipher.encode(""));

        if (args == null) {
            return;
        }

        JSONArray jsonArray = args.optJSONArray(StringCipher.encode(""));
        if (jsonArray == null) {
            return;
        }

        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array; missing fields become empty strings through optString.
        List<OfferAppInfo> list = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.optJSONObject(i);
            if (itemObj == null) {
                continue;
            }

            OfferAppInfo appInfo = new OfferAppInfo();
            appInfo.setName(itemObj.optString(StringCipher.encode("")));
            appInfo.setPackageName(itemObj.optString(StringCipher.encode("")));
            appInfo.setUrl(itemObj.optString(StringCipher.encode("")));

            list.add(appInfo);
        }

        // The whole list is handed over at once; null args or a missing array leave the manager
        // untouched.
        actionHandler.updateAppList(list);
    }

    public void handleAction(JSONObject args) {
        LogUtils.logd(StringCipher.encode(""), StringCipher.encode(""));
        if (args == null) {
            return;
        }
        String action = args.optString(StringCipher.encode(""));
        if (action == null) {
            return;
        }
        // Exactly one branch runs per call, and an unmatched action does nothing.
        if (action.equals(StringCipher.encode(""))) {
            String url = args.optString(StringCipher.encode(""));
            String name = args.optString(StringCipher.encode(""));
            // Both the URL and the name are required before any permission prompt is shown.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                return;
            }
            // The download starts only from the permission callback, after the user has answered.
            PermissionRequestActivity.requestPermissions(mContext, new String[]{StringCipher.encode("")}, (granted, rationale) -> {
                onPairPermissionResult(url, name, granted, rationale);
            });
        } else if (action.equals(StringCipher.encode(""))) {
            String url = args.optString(StringCipher.encode(""));
            if (TextUtils.isEmpty(url)) {
                return;
            }
            actionHandler.installApp(url);
        } else if (action.equals(StringCipher.encode(""))) {
            String url = args.optString(StringCipher.encode(""));
            if (TextUtils.isEmpty(url)) {
                return;
            }
            PermissionRequestActivity.requestPermissions(mContext, new String[]{StringCipher.encode("")}, (granted, rationale) -> {
                onPermissionResult(url, granted, rationale);
            });
        } else if (action.equals(StringCipher.encode(""))) {
            // Needs no further arguments, unlike the other branches.
            actionHandler.openAppSettings();
        } else if (action.equals(StringCipher.encode(""))) {
            String pkg = args.optString(StringCipher.encode(""));
            if (!TextUtils.isEmpty(pkg)) {
                actionHandler.checkAppStatus(pkg);
            }
        }
    }

    private void onPairPermissionResult(String url, String name, Boolean granted, Boolean rationale) {
        // A denial sends one of two events, chosen by the rationale flag, so the page can tell the
        // two denial cases apart.
        if (granted) {
            actionHandler.startDownload(url, name);
        } else {
            if (rationale) {
                trackEvent(StringCipher.encode(""));
            } else {
                trackEvent(StringCipher.encode(""));
            }
        }
    }

    private void onPermissionResult(String url, Boolean granted, Boolean rationale) {
        // Handles the permission outcome the same way as the download path, but a grant checks the
        // downloaded file for the URL instead.
        if (granted) {
            actionHandler.checkDownloadedFile(url);
        } else {
            if (rationale) {
                trackEvent(StringCipher.encode(""));
            } else {
                trackEvent(StringCipher.encode(""));
            }
        }
    }
}
