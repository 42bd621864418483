/*
 * Listens on the default EventBus for LSEvent messages and, when one carries the code 1, calls the
 * trigger method inherited from AbstractEventModule. initialize must run first, because that
 * registration is what lets handleEvent receive events. canHandle lets handling go ahead only when
 * the ad status is both ready and visible, and it logs which check failed.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.model.event.LSEvent;
import com.xmbranch.app.StringCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EventBusModule extends AbstractEventModule {

    /**
     * Passes the guide controller straight to the base class.
     */
    EventBusModule(@NonNull GuideController sysRestartGuide) {
        super(sysRestartGuide);
    }

    @Override
    public void initialize(Context context) {
        // After this call, handleEvent receives LSEvent objects posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getModuleName() {
        return StringCipher.decode("");
    }

    @Override
    protected boolean canHandle(AdStatus adStatus) {
        // Readiness is checked before visibility, and either failing check returns false after a
        // debug log.
        if (!adStatus.isReady()) {
            LogUtils.logd(TAG, StringCipher.decode(""));
            return false;
        }

        if (!adStatus.isVisible()) {
            LogUtils.logd(TAG, StringCipher.decode(""));
            return false;
        }

        return true;
    }

    /**
     * Delivered on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(LSEvent lsEvent) {
        if (lsEvent == null) {
            return;
        }

        final int what = lsEvent.getWhat();
        // Every other code is ignored.
        if (what == 1) {
            trigger();
        }
    }

}
