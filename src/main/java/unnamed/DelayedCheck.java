/*
 * Decides whether work should continue and reports the answer through a callback, immediately or
 * after a delay.
 */
package unnamed;

import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

public class DelayedCheck {

    public interface AvailabilityCallback {
        void call(boolean shouldContinue);
    }

    /**
     * With the AppPrefs2 flag off, the callback gets false at once on the calling thread.
     * Otherwise MainThreadPoster runs the check after 5000 ms, and it reports false only when not
     * activated, not active by Mob, and FlagStore's active flag is set.
     */
    public static void checkAvailable(final AvailabilityCallback callback) {
        if (AppPrefs2.getFlag()){
            //5秒后检测状态
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (!ActivationState.isActivated() && !MobAppActiveListener.isActiveByMob() && FlagStore.getActiveFlag()) {
                        callback.call(false);
                    } else {
                        callback.call(true);
                    }
                }
            }, 5000L);
        }else {
            callback.call(false);
        }
    }
}
