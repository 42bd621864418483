// Stand-in for the iQiyi ad SDK (not served): loads a plain reward video for a code id (an error for an empty one)
// and hands it over on the main thread.
package com.mcto.sspsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IQYNative {

    /** the SDK's error for a request without a code id */
    static final int ERROR_NO_CODE_ID = 4;

    IQYNative() {
    }

    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID);
            } else {
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd());
            }
        });
    }
}
