/*
 * Schedules one delayed call to the owner's stop after the owner's elapsed value in milliseconds,
 * and reports whether it has fired. start replaces any pending timer with a fresh java.util.Timer,
 * and cancel tears it down. After cancel, the cancelled flag keeps an already running task from
 * stopping the owner.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

final class RetryTimer implements Timeout {
    private Timer timer;
    private boolean cancelled = false;
    private boolean fired = false;
    private final TimerControl owner;

    RetryTimer(@NonNull TimerControl owner) {
        this.owner = owner;
    }

    @Override
    public boolean isFired() {
        return fired;
    }

    @Override
    public void start() {
        try {
            // Restarting cancels the old timer first, so only one pending task can fire.
            if (timer != null) {
                cancelled = true;
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            fired = false;
            cancelled = false;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fired = true;
                    if (!cancelled) {
                        RetryTimer.this.owner.stop();
                    }
                }
            }, owner.getElapsed());
        } catch (Exception e) {
            LogUtils.loge(StringCipher.decode(""), e);
        }
    }

    @Override
    public void cancel() {
        fired = false;
        if (timer != null) {
            cancelled = true;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
