/*
 * Detects shaking from the accelerometer. On a shake it logs, posts an onShake message to web
 * pages, calls an optional ShakeListener and vibrates. A single lazily created instance holds the
 * sensor listener, while static fields track registration, the enable count and the last shake
 * time. Callers pair setListening(true) with setListening(false): the sensor is registered on the
 * first enable and released when the count returns to zero.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.BusinessLogUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 *
 * 摇一摇
 */
public class ShakeManager {

    private final static String TAG = "ShakeManager";

    public static final int DEFAULT_SHAKE_THRESHOLD = 1500;
    private static final long SAMPLE_INTERVAL_MS = 100L;
    /**
     * 摇一摇后的冷却时间，避免短时间内重复触发
     */
    private static final long SHAKE_COOLDOWN_MS = 1500L;

    /**
     * Shared by all callers; setShakeThreshold ignores zero and negative values, so the threshold
     * stays positive.
     */
    private static int shakeThreshold = DEFAULT_SHAKE_THRESHOLD;

    private static boolean registered;

    private static ShakeManager instance;

    private final Vibrator vibrator;

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private long lastEventTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private static long lastShakeTime;

    public static void setShakeThreshold(int threshold) {
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
    }

    /**
     * 私有构造方法，确保初始化
     */
    private ShakeManager(Context context) {
        initSensors(context);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastEventTime;
                // Samples closer than 100 ms apart are dropped, which also keeps interval well
                // above zero for the division below.
                if (interval < SAMPLE_INTERVAL_MS) {
                    return;
                }
                lastEventTime = currentTime;

                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];

                // Deltas are taken against the previous stored sample. The first event compares
                // with zero, but its interval since time zero is so large that its velocity comes
                // out near zero.
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;

                double force = Math.sqrt(
                        deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ );
                // Example: a 15 m/s² change over 100 ms gives 15 / 100 * 10000 = 1500, exactly the
                // default threshold.
                double velocity = force / interval * 10000;

                if (velocity >= shakeThreshold) {
                    long now = System.currentTimeMillis();
                    // A shake inside the cooldown is dropped, but this sample has already been
                    // stored, so the next comparison starts from it.
                    if (now - lastShakeTime < SHAKE_COOLDOWN_MS) {
                        return;
                    }
                    BusinessLogUtils.log(TAG, "摇");
                    SceneAdSdk.notifyWebPageMessage("AppOnShake", "onShake");
                    if (shakeListener != null) {
                        shakeListener.onShake();
                    }

                    // 发送震动
                    vibrate();
                    // Recorded after notifying and vibrating, so another shake fires only 1500 ms
                    // or more after this one.
                    lastShakeTime = now;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // do nothing
            }
        };
    }

    private void registerSensor() {
        if (registered) {
            return;
        }

        if (sensorListener != null && sensorManager != null) {
            registered = true;
            // SENSOR_DELAY_UI sets the delivery rate, and the 100 ms gate in onSensorChanged thins
            // samples further.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensor() {
        if (!registered) {
            return;
        }
        if (sensorListener != null && sensorManager != null) {
            registered = false;
            sensorManager.unregisterListener(sensorListener);
        }
    }

    private static int enableCount;

    public static void setListening(boolean enable) {
        if (instance == null) {
            ensureInstance();
        }
        // enableCount works as a reference count: only the step from zero to one registers the
        // sensor, and only the step from one back to zero unregisters it.
        if (enable) {
            if (enableCount == 0) {
                instance.registerSensor();
            }
            enableCount = enableCount + 1;
            BusinessLogUtils.log(TAG, "启动监听 enableCount = " + enableCount);
        } else {
            // A disable at zero is ignored, so the count never goes negative.
            if (enableCount > 0) {
                enableCount = enableCount - 1;
                if (enableCount == 0) {
                    instance.unregisterSensor();
                }
                BusinessLogUtils.log(TAG, "关闭监听 enableCount = " + enableCount);
            }
        }

    }


    /**
     * 再启动初始化
     */
    public static void ensureInstance() {
        if (instance == null) {
            // Utils.getApp supplies the application context, so no caller's context is held.
            instance = new ShakeManager(Utils.getApp());
        }
    }

    /**
     * 触发停顿震动，震动最后一段持续时间后会停止，它不会重复播放。
     */
    private void vibrate() {
        if (vibrator == null) {
            return;
        }
        // API 26 and later play three pulses of 75, 150 and 75 ms at amplitudes 64, 255 and 64,
        // with repeat index -1 so they play once. Older devices vibrate for 300 ms, the same total
        // length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 停顿震动一下
            vibrator.vibrate(
                    VibrationEffect.createWaveform(
                            new long[]{75, 150, 75},
                            new int[]{64, 255, 64},
                            -1));
        } else {
            vibrator.vibrate(300);
        }
    }

    private ShakeListener shakeListener;

    public static void setShakeListener(ShakeListener shakeListener) {
        // Before the instance exists the listener is dropped, so call setListening or
        // ensureInstance first.
        if (instance != null) {
            instance.shakeListener = shakeListener;
        }
    }

    public static void clearShakeListener() {
        if (instance != null) {
            instance.shakeListener = null;
        }
    }

}
