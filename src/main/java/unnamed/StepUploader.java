/*
 * Uploads today's step count and keeps it in private preferences as pending until a successful
 * answer matches it. upload stores the count and posts it, while syncPending posts the stored
 * count again. Only the syncPending path reports back to the StepListener: the server's count on
 * success, resync on failure. An answer without a step count is handled as a failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

/**
 * 把今日步数传到服务器。没传上的步数留着，syncPending 时再传，并以服务器记的今日步数为底数
 */
public class StepUploader {

    private static final String PATH = ApiUrls.IosStepApi.androidStepPath;
    private static final String KEY_STEP_NUM = "stepNum";
    private static final String KEY_PENDING = "pending_step";

    private final SharedPreferences prefs;
    private final StepListener listener;

    public StepUploader(Context context, StepListener listener) {
        prefs = context.getSharedPreferences("step_uploader", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public void upload(int stepNum) {
        // The count is stored before posting, so syncPending can resend it if this request fails.
        prefs.edit().putInt(KEY_PENDING, stepNum).apply();
        post(stepNum, false);
    }

    /** 传上待同步的步数；成功后以服务器的今日步数为底数，失败则按本地步数重新同步 */
    public void syncPending() {
        // When nothing is pending this reads 0, and 0 is then posted as the count.
        post(prefs.getInt(KEY_PENDING, 0), true);
    }

    private void post(int stepNum, boolean sync) {
        RequestBuilder.build(NetworkConfig.getUrl(PATH)).addParameter(KEY_STEP_NUM, stepNum).execute(new IResponse<StepAnswer>() {
            @Override
            public void onFailure(String code, String msg) {
                if (sync) {
                    listener.resync();
                }
            }

            @Override
            public void onSuccess(StepAnswer data) {
                if (data == null || data.stepNum == null) {
                    // An empty answer takes the failure path, so a sync still ends in resync.
                    onFailure("-1", KEY_STEP_NUM);
                    return;
                }
                // The pending value is cleared only if it still equals this request's count. After
                // upload(100) then upload(120), the answer to 100 leaves 120 pending.
                if (prefs.getInt(KEY_PENDING, 0) == stepNum) {
                    prefs.edit().remove(KEY_PENDING).apply();
                }
                if (sync) {
                    listener.setBaseStepNum(data.stepNum);
                }
            }
        });
    }

    /**
     * 回答的 data：服务器记的今日步数
     */
    public static class StepAnswer {
        public Integer stepNum;
    }
}
