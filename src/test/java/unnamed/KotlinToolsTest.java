/*
 * Checks small helpers one at a time: a task pool posting to the main looper, a timer factory with
 * a callback task, a pair combiner, release-version comparison, unsigned division and a context
 * wrapper that starts activities. Each test builds its helper directly. The main looper is driven
 * by hand with idle and idleFor, so delayed and cancelled tasks can be checked at exact points in
 * time.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.brisarex.TaskPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.channels.ZipPairCombiner;

/** The small Kotlin helpers of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class KotlinToolsTest {

    @Test
    public void taskPoolRunsOnTheUiThreadAndCancelsByTag() {
        TaskPool pool = new TaskPool();
        List<String> ran = new ArrayList<>();
        Object tag = new Object();
        // A null tag leaves the task out of any cancel call.
        pool.launchOnUi(null, () -> { ran.add("now"); return Unit.INSTANCE; });
        pool.launchOnUiDelayed(1000, null, () -> { ran.add("later"); return Unit.INSTANCE; });
        // Only the tagged task is cancelled; the untagged delayed one still runs.
        pool.launchOnUiDelayed(1000, tag, () -> ran.add("cancelled"));
        pool.cancel(tag);
        // idle runs only what is due now, so both delayed tasks wait until idleFor moves the clock
        // on by one second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("now", "later"), ran);
    }

    @Test
    public void timerTasksCallTheirCallback() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        Timer timer = TimerExtensionsKt.newTimer("t", true);
        // The task runs on the timer's own thread, so the latch waits up to five seconds for it.
        timer.schedule(new CallbackTimerTask(task -> { ran.countDown(); return Unit.INSTANCE; }), 0);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        timer.cancel();
    }

    @Test
    public void zipPairsTwoValues() {
        assertEquals(new Pair<>("a", 1), ZipPairCombiner.INSTANCE.invoke("a", 1));
    }

    @Test
    public void versionsCompare() {
        // In these samples 1.5.1 and 1.6 are compatible while 1.0 and 1.7 are not; the constructor
        // with the true flag makes even 1.6 incompatible.
        assertTrue(new ReleaseVersion(1, 5, 1).isRuntimeCompatible());
        assertTrue(new ReleaseVersion(1, 6).isRuntimeCompatible());
        assertFalse(new ReleaseVersion(1, 7).isRuntimeCompatible());
        assertFalse(new ReleaseVersion(1, 0).isRuntimeCompatible());
        assertFalse(new ReleaseVersion(new int[]{1, 6}, true).isRuntimeCompatible());
        ReleaseVersion version = new ReleaseVersion(1, 5, 1);
        assertTrue(version.isAtLeast(1, 5, 0) && !version.isAtLeast(1, 6, 0));
        assertTrue(version.isAtMost(1, 5, 1) && !version.isAtMost(1, 4, 9));
        assertEquals("1.5.1", version.toString());
        assertEquals("unknown", ReleaseVersion.DEFAULT.toString());
        assertEquals(ReleaseVersion.VERSION_1_5_1, version);
    }

    @Test
    public void unsignedDivisionTreatsNegativesAsLarge() {
        // -2 read as unsigned is 2^32 - 2 = 4294967294, and half of it is 2147483647; -1 is 2^32 -
        // 1, odd, so the remainder is 1; for longs -2 is 2^64 - 2, and half of it is 2^63 - 1 =
        // Long.MAX_VALUE.
        assertEquals(2147483647, UnsignedMath.divideUnsignedInt(-2, 2));
        assertEquals(1, UnsignedMath.remainderUnsignedInt(-1, 2));
        assertEquals(Long.MAX_VALUE, UnsignedMath.divideUnsignedLong(-2L, 2L));
        assertEquals(1L, UnsignedMath.remainderUnsignedLong(-1L, 2L));
    }

    @Test
    public void aliveContextStartsTheActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The wrapper passes the same Intent object on to the application.
        new AliveContextWrapper(app).startActivity(intent);
        assertSame(intent, shadowOf(app).getNextStartedActivity());
    }
}
