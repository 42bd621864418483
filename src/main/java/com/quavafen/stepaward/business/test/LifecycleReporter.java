/*
 * Watches how often activities whose class names contain MainActivity or CommonWebViewActivity are
 * opened, and reports a suspected launch loop to analytics. The singleton fetches its settings
 * from the server when it is created and stays disabled until the response enables it. Each
 * recordActivity call appends the activity name to a deque and counts main-page entries. The first
 * call in a window posts a check to a background handler after reportDelay. The check either sends
 * the recorded path and disables reporting for good, or clears the count, the deque and the
 * schedule flag so the next call opens a new window.
 */
package com.quavafen.stepaward.business.test;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DeviceUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;

public class LifecycleReporter {
    public static final String TAG = "LifecycleReporter";
    private static LifecycleReporter instance;
    private boolean enabled = false;
    private int errorCount = 0;
    /**
     * The server config replaces this default; with the defaults, 60 main-page entries within 3000
     * ms trigger a report.
     */
    private static int errorThreshold = 60;// 统计时间内超过60次进入主要页面，说明有问题

    private static int reportDelay = 3000;
    private static final int MAX_STACK_SIZE = 30;
    /**
     * An ArrayDeque capacity is only an initial size, so the deque grows past MAX_STACK_SIZE or
     * the configured stack size as needed.
     */
    private Deque<String> activityStack = new ArrayDeque<>(MAX_STACK_SIZE);

    /**
     * Set by the first record in a window and cleared by a passing check; after an error report it
     * stays true, but enabled is false by then.
     */
    private boolean reportScheduled; // 是否已有一次上报 任务

    private static Handler handler;
    private static HandlerThread handlerThread;

    private LifecycleReporter() {
        // handler is static, so the thread is started once and shared.
        if (handler == null) {
            handlerThread = new HandlerThread("com.obraren.quavafen.thread.reporter");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        fetchConfig();
    }

    /**
     * Runs on the handler thread and is synchronized with recordActivity, so the count and the
     * deque cannot change during the check.
     */
    private synchronized void checkErrorThreshold() {
        if (errorCount >= errorThreshold) {
            Log.i(TAG, "出错了");
            enabled = false;
            reportErrorLifecycle();
        } else {
            //没有出错 重置变量
            errorCount = 0;
            activityStack.clear();
            reportScheduled = false;
        }
    }

    private void fetchConfig() {
        ConfigFetcher.requestConfig(new IResponse<CollectConfig>() {
            @Override
            public void onFailure(String errorCode, String msg) {
                enabled = false;
            }

            @Override
            public void onSuccess(CollectConfig data) {
                if (data != null) {
                    Log.i("collectConfig", data.toString());
                    enabled = data.isEnable();
                    // The configured duration is in seconds; a value of 3 becomes 3000 ms.
                    reportDelay = data.getDuration() * 1000;
                    errorThreshold = data.getErrorThreshold();
                    activityStack = new ArrayDeque<>(data.getStackSize());
                }
            }
        });
    }

    public static LifecycleReporter getInstance() {
        if (instance == null) {
            synchronized (LifecycleReporter.class) {
                if (instance == null) {
                    instance = new LifecycleReporter();
                }
            }
        }
        return instance;
    }

    private void reportErrorLifecycle() {
        StringBuilder sb = new StringBuilder();
        String s = null;
        do {
            // Drains the deque from oldest to newest into one string with a dash after each name,
            // e.g. "SplashActivity-MainActivity-", and leaves the deque empty.
            s = activityStack.pollFirst();
            if (s != null) {
                sb.append(s).append("-");
            }
        } while (s != null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_path", sb.toString());
            AnalyticsTracker.trackSensors("error_lifecycle_event", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public synchronized void recordActivity(Activity activity) {
        // Until the config response enables reporting, calls are ignored and nothing is recorded.
        if (!enabled || activityStack == null) {
            return;
        }
        activityStack.offerLast(activity.getClass().getSimpleName());
        // Only local class names that contain either text count toward the threshold; other
        // activities appear only in the reported path.
        if (activity.getLocalClassName().contains("MainActivity") || activity.getLocalClassName().contains("CommonWebViewActivity")) {
            errorCount++;
            Log.i(TAG, errorCount + "," + activity.getLocalClassName());
        }

        if (!reportScheduled && handler != null) {
            handler.postDelayed(this::checkErrorThreshold, reportDelay);
            reportScheduled = true;
        }
    }

    private static class ConfigFetcher {
        public static void requestConfig(IResponse<CollectConfig> responseListener) {
            // The URL is the base host for the current host type plus a fixed path; the listener
            // receives the parsed config or an error.
            String url = NetworkConfig.getBaseHost(DeviceUtils.getHostType()) + "currency-service-api/api/common/appDataCollection";
            RequestHelper.create(url)
                    .execute(responseListener);
        }
    }
}
