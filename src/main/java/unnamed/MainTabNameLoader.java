/*
 * Requests the home tab name from a network API and reports loading, failure or the parsed name to
 * a tab view. The response body is treated as JSON, and its "tabName" field is what reaches the
 * view. A parse error only prints a stack trace, so in that case the view gets neither a name nor
 * an error.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.obraren.sociallib.view.MainTabView;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载首页tab名称
 **/
public class MainTabNameLoader {

    private MainTabView listener;
    private Context context;

    /**
     * A null listener leaves the field null, and every callback checks for that before using it.
     */
    public MainTabNameLoader(Context context, MainTabView listener) {
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 加载首页tab名称
     */
    public void loadMainTabName() {
        if (listener != null) {
            // The view is told that loading has begun before the request goes out.
            listener.onLoading();
        }

        TabNameApi.requestTabName(new IResponse<String>() {

            @Override
            public void onFailure(String code, String message) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String tabName) {
                Log.d("devtag", "获得首页tabName");
                try {
                    // A null body is ignored silently. getString throws when "tabName" is missing,
                    // and that exception lands in the catch below.
                    if (tabName != null) {
                        JSONObject jsonObject = new JSONObject(tabName);
                        String primaryName = jsonObject.getString("tabName");
                        if (listener != null) {
                            listener.onLoadMainTabName(primaryName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
