/*
 * Tests MainPageInterceptor both end to end through ARouter navigation and directly through its
 * process callback. A fake running-task list decides which activity the interceptor sees on top. A
 * checkMain request made while another app's class is on top must first start MainActivity without
 * the request's data. Once MainActivity is reported on top, the original request is replayed. Each
 * test restarts ARouter on the current Robolectric Application, and started activities are
 * collected by polling because interceptors run on ARouter's own thread.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A link marked checkMain that arrives while another app is on top opens the main page first. */
@RunWith(RobolectricTestRunner.class)
public class MainPageInterceptorTest {

    /**
     * A deep link whose query carries checkMain=true; its full string later appears as the RAW_URI
     * extra of the replayed request.
     */
    private static final Uri LINK = Uri.parse("obraren://com.quavafen.stepaward/main/MainPage?checkMain=true");

    private final Application app = RuntimeEnvironment.getApplication();

    /** ARouter starts once per process and keeps that Application; each test here starts a new one. */
    @Before
    public void restartRouter() throws Exception {
        // an earlier start may still be setting its interceptors up on ARouter's own thread: after the reset below it
        // would add them, for its own Application, and mark them ready before this start's are there
        waitFor(() -> ReflectionHelpers.<Boolean>getStaticField(InterceptorServiceImpl.class, "interceptorHasInit"));
        // ARouter.init does nothing while hasInit is true, so the center is suspended and the flag
        // cleared to let init below run its full setup again.
        LogisticsCenter.suspend();
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // the interceptors are set up again on ARouter's own thread: navigation waits for them only while this is false
        Field interceptorsReady = InterceptorServiceImpl.class.getDeclaredField("interceptorHasInit");
        interceptorsReady.setAccessible(true);
        interceptorsReady.set(null, false);
        // init builds the interceptors for this test's Application, and navigation then waits
        // until interceptorHasInit is true again.
        ARouter.init(app);
    }

    /**
     * Replaces the shadow ActivityManager's task list with a single task whose top activity
     * carries this class name.
     */
    private void topActivity(String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", className);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    private Intent nextStarted() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted work runs, and returns the first activity start the shadow Application recorded.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void linkFromAnotherAppOpensTheMainPageFirstThenGoesOn() throws Exception {
        topActivity("com.other.Browser");
        ARouter.getInstance().build(LINK).navigation();
        Intent first = nextStarted();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        // No RAW_URI extra shows that this start is the main page opened on its own, not the link.
        assertNull(first.getStringExtra(ARouter.RAW_URI));
        // once the main page is up, the link is replayed and goes on to its target
        topActivity(MainActivity.class.getName());
        Intent next;
        // Skips any further starts without RAW_URI until the replayed link arrives.
        do {
            next = nextStarted();
        } while (next.getStringExtra(ARouter.RAW_URI) == null);
        assertEquals(LINK.toString(), next.getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void pathMarkedCheckMainFromAnotherAppOpensTheMainPageFirstThenGoesOn() throws Exception {
        topActivity("com.other.Browser");
        // The same flow for a request built from a path: checkMain comes as a boolean extra, and
        // the tab extra marks which start is the replay.
        ARouter.getInstance().build("/main/MainPage").withBoolean("checkMain", true).withString("tab", "mine").navigation();
        Intent first = nextStarted();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        // No tab extra means this start is the plain main page.
        assertNull(first.getStringExtra("tab"));
        topActivity(MainActivity.class.getName());
        Intent next;
        do {
            next = nextStarted();
        } while (next.getStringExtra("tab") == null);
        assertEquals("mine", next.getStringExtra("tab"));
    }

    @Test
    public void ownOrUncheckedLinksGoOn() {
        // The interceptor is driven by hand, without navigation, so both outcomes are recorded in
        // calls before the assertion.
        MainPageInterceptor interceptor = new MainPageInterceptor();
        interceptor.init(app);
        List<String> calls = new ArrayList<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                calls.add("continue");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                calls.add("interrupt");
            }
        };
        topActivity("com.other.Browser");
        // A link without checkMain continues even though another app is on top.
        interceptor.process(ARouter.getInstance().build(Uri.parse("obraren://com.quavafen.stepaward/main/MainPage")), callback);
        topActivity(MainActivity.class.getName());
        // A checkMain link continues when the main page is already on top.
        interceptor.process(ARouter.getInstance().build(LINK), callback);
        assertEquals("[continue, continue]", calls.toString());
    }
}
