/*
 * Keeps one process-wide step counting session: it starts the step counter helper, turns each step
 * change into EventBus posts, and sends today's count to a StepUploader at most once every two
 * seconds. The uploader is built with this object as its StepListener, so setBaseStepNum and
 * resync can unpause counting, set a floor for today's count or push the stored total. The paused
 * flag and baseStepNum are shared between those callbacks and the listener made by
 * startStepCounting. initialize is the entry point and may pause step callbacks until
 * setBaseStepNum or resync clears the flag.
 */
package com.quavafen.stepaward.module.step;

import android.content.Context;

import com.quavafen.stepaward.business.event.StepChangeEvent;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.StepInitDispatcher;
import unnamed.StepListener;
import unnamed.StepUploader;

public class StepManager implements StepListener {

    /**
     * Created lazily by getInstance with double-checked locking on LOCK; the first caller's
     * context decides the application context, and this class never replaces the instance.
     */
    private static StepManager instance;
    private static final Object LOCK = new Object();

    private Context appContext;
    private StepUploader uploader;
    /**
     * Upload throttle in milliseconds: after an upload at 10000, an event at 11500 is skipped
     * (1500 < 2000) and one at 12000 is uploaded.
     */
    private final long MIN_SYNC_INTERVAL = 2 * 1000L;
    private long lastSyncTime = 0;
    private boolean paused = false;
    /**
     * Floor for today's count set through setBaseStepNum; 0 means no floor, and onStepChange
     * resets it to 0 after applying it once.
     */
    private int baseStepNum = 0;

    public static StepManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StepManager(context);
                }
            }
        }
        return instance;
    }




    /**
     * Only the application context is kept; with a null context both appContext and uploader stay
     * null, and every public method then does nothing.
     */
    private StepManager(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            uploader = new StepUploader(appContext, this);
        }
    }

    private void resetStepByMidnight(Context cxt) {
        if (!StepCounterHelper.isMidnight()) {
            return;
        }

        StepUtils stepUtils = new StepUtils(cxt);
        if (!stepUtils.isTheSameDay(System.currentTimeMillis())) {
            startStepCounting();
        }
    }

    public void startStepCounting() {
        if (appContext != null) {
            StepCounterHelper.startStepCount(appContext, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onInit(boolean isAvailable) {
                    StepInitDispatcher.dispatch(true, isAvailable);
                }

                @Override
                public void onStepChange(StepEvent stepEvent) {
                    if (paused || appContext == null) return;

                    // Clamp a count below the floor: with a base of 500 and an event of 320, 500
                    // is saved to the helper and posted, then the base drops to 0 so later events
                    // pass through unchanged.
                    if (stepEvent.getTodayStepNum() < baseStepNum) {
                        StepCounterHelper.saveStepNum(baseStepNum, appContext);
                        stepEvent.setTodayStepNum(baseStepNum);

                        //重置events
                        EventBus.getDefault().post(stepEvent);
                        baseStepNum = 0;
                    }

                    // Every unpaused event is broadcast before the upload checks, so subscribers
                    // update even when the upload is skipped.
                    EventBus.getDefault().post(new StepChangeEvent(stepEvent.getTodayStepNum()));

                    if (StepSettings.isKeepAliveGuideShown(appContext) || StepSettings.isWallpaperGuideShown(appContext)) {
                        return;
                    }

                    if (stepEvent.getCurrentTime() - lastSyncTime < MIN_SYNC_INTERVAL) {
                        return;
                    }

                    // The timestamp moves only when an upload happens, so skipped events do not
                    // push the window forward.
                    lastSyncTime = stepEvent.getCurrentTime();
                    if (uploader != null) {
                        uploader.upload(stepEvent.getTodayStepNum());
                    }
                }
            });
        }
    }

    public void initialize() {
        if (appContext == null) return;

        // The battery-guide check runs first; when it is true, consumeFirstLaunch is not called,
        // so the first-launch flag survives until a later initialize.
        if (StepSettings.isBatteryGuideShown(appContext) || StepSettings.consumeFirstLaunch(appContext)) {
            if (StepSettings.isBatteryGuideShown(appContext)) {
                StepSettings.setBatteryGuideShown(appContext, false);
            }
            paused = true;
            // 首次启动或省电引导已展示时，暂停计步回调并同步当前步数。
            uploader.syncPending();
        }

        // Counting starts whether or not callbacks were paused; while paused, onStepChange drops
        // every event.
        startStepCounting();
    }

    // -------------------- Step Listener ---------------------
    @Override
    public void setBaseStepNum(int initTodayStep) {
        baseStepNum = initTodayStep;
        paused = false;
        startStepCounting();
    }

    @Override
    public void resync() {
        paused = false;
        if (uploader != null && appContext != null) {
            StepUtils stepUtils = new StepUtils(appContext);
            // Pushes the StepUtils total directly, bypassing the two-second throttle and the guide
            // checks in onStepChange.
            uploader.upload(stepUtils.getTotalStepNum());
        }
        startStepCounting();
    }
}
