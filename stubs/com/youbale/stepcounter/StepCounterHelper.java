// Stand-in for the step-counter library com.youbale.stepcounter (not served): counts the step sensor's events and keeps today's steps.
package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import java.util.Calendar;

public class StepCounterHelper {

    public interface OnStepCounterListener {
        void onInit(boolean isAvailable);

        void onStepChange(StepEvent stepEvent);
    }

    private static SensorEventListener sensorListener;

    /** 0 点到 1 点之间 */
    public static boolean isMidnight() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
    }

    /** (重新)开始计步：换掉上一个监听，跨天时今日步数从 0 起 */
    public static void startStepCount(Context context, OnStepCounterListener listener) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        StepUtils stepUtils = new StepUtils(context);
        stepUtils.startDay();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        final boolean cumulative = sensor != null && sensor.getType() == Sensor.TYPE_STEP_COUNTER;
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                int steps = cumulative ? stepUtils.addCounterValue((long) event.values[0]) : stepUtils.addSteps(1);
                listener.onStepChange(new StepEvent(steps, System.currentTimeMillis()));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        listener.onInit(sensor != null && sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
    }

    /** 把今日步数改为 stepNum，之后的步数在它上面累加 */
    public static void saveStepNum(int stepNum, Context context) {
        new StepUtils(context).saveTodayStepNum(stepNum);
    }
}
