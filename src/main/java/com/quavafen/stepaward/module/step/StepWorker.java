/*
 * Background task run on the periodic schedule set in StepSettings: it initializes StepManager,
 * then restarts step counting when a new day has begun at midnight.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.utils.StepUtils;

public class StepWorker extends Worker {
    //是否初始化了
    private boolean mIsInit;

    public StepWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    /**
     * Same midnight check as in StepManager, but reaches counting through the singleton using the
     * application context.
     */
    private void resetStepByMidnight(Context cxt) {
        if (!StepCounterHelper.isMidnight()) {
            return;
        }

        StepUtils stepUtils = new StepUtils(cxt);
        if (!stepUtils.isTheSameDay(System.currentTimeMillis())) {
            StepManager.getInstance(getApplicationContext()).startStepCounting();
        }
    }


    @NonNull
    @Override
    public Result doWork() {
        try {
            // mIsInit limits initialize to once per worker instance; it is cleared on failure and
            // in onStopped so a later run initializes again.
            if (!mIsInit) {
                mIsInit = true;
                StepManager.getInstance(getApplicationContext()).initialize();
            }

            //每日0点重置步数
            resetStepByMidnight(getApplicationContext());
        } catch (Exception e) {
            // Any exception from initialize or the midnight check ends the run as a failure.
            mIsInit = false;
            return Result.failure();
        }

        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        mIsInit = false;
    }
}
