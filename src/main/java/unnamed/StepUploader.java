package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.NetworkManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把今日步数传到服务器。没传上的步数留着，syncPending 时再传，并以服务器记的今日步数为底数
 */
public class StepUploader {

    private static final String PATH = ApiUrls.IosStepApi.androidStepPath;
    private static final String KEY_STEP_NUM = "stepNum";
    private static final String KEY_PENDING = "pending_step";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final SharedPreferences prefs;
    private final StepListener listener;

    public StepUploader(Context context, StepListener listener) {
        prefs = context.getSharedPreferences("step_uploader", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public void upload(int stepNum) {
        prefs.edit().putInt(KEY_PENDING, stepNum).apply();
        post(stepNum, false);
    }

    /** 传上待同步的步数；成功后以服务器的今日步数为底数，失败则按本地步数重新同步 */
    public void syncPending() {
        post(prefs.getInt(KEY_PENDING, 0), true);
    }

    private void post(int stepNum, boolean sync) {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_STEP_NUM, stepNum);
        } catch (JSONException ignored) {
        }
        Request request = new Request.Builder().url(BucketManager.getConfig().getHostUrl() + PATH)
                .post(RequestBody.create(JSON, body.toString())).build();
        NetworkManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (sync) {
                    MainThreadPoster.post(listener::resync);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int serverStep;
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    // 服务器的回答是 {"code": 0, "msg": "...", "data": {"stepNum": ...}}，code 为 0 时成功
                    JSONObject answer = new JSONObject(responseBody.string());
                    if (answer.getInt("code") != 0) {
                        throw new IOException(answer.optString("msg"));
                    }
                    serverStep = answer.getJSONObject("data").getInt(KEY_STEP_NUM);
                } catch (IOException | JSONException e) {
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                if (prefs.getInt(KEY_PENDING, 0) == stepNum) {
                    prefs.edit().remove(KEY_PENDING).apply();
                }
                if (sync) {
                    MainThreadPoster.post(() -> listener.setBaseStepNum(serverStep));
                }
            }
        });
    }
}
