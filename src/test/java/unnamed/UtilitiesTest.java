/*
 * Checks small standalone helpers one by one under Robolectric: AES encryption, relative date
 * formatting, cursor-to-map conversion, string splitting, round drawables, a retry timer,
 * background and guarded runnables, a callback registry, slide animators, view holders, a
 * notification item cache, launch-page interception and stored config lookups. Each test builds
 * its own inputs and reads results through Android shadows or plain assertions, so the tests share
 * no state except the singletons they reset themselves.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The small utilities: encryption, dates, cursors, strings, drawables, timers, registries, animators, item caches. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * The same 16-character text serves as both the AES key and the IV.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void aesEncryptsZeroPaddedBlocksWithThePasswordAsKeyAndIv() throws Exception {
        // "walk 10000 steps" is exactly 16 bytes, one full AES block.
        byte[] data = "walk 10000 steps".getBytes("UTF-8");
        byte[] longer = Arrays.copyOf(data, 20);
        // The 20-byte input is padded with zeros up to the next multiple of 16, which gives 32
        // encrypted bytes.
        byte[] encrypted = AesUtils.aesEncrypt(KEY, longer);
        assertEquals(32, encrypted.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(KEY.getBytes()));
        // Decrypting without padding returns the 20 input bytes followed by 12 zero bytes.
        assertArrayEquals(Arrays.copyOf(longer, 32), cipher.doFinal(encrypted));
        // Input that is already a multiple of 16 gets no extra block.
        assertEquals(16, AesUtils.aesEncrypt(KEY, data).length);
        // A password that is not 16 bytes long makes aesEncrypt return null.
        assertNull(AesUtils.aesEncrypt("short", data));
    }

    @Test
    public void datesShowTheTimeTodayTheDayThisYearAndTheFullDateBefore() {
        DateHelper helper = DateHelper.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 5);
        // A time today is shown as HH:mm only.
        assertEquals("08:05", helper.formatSmartTime(c.getTimeInMillis()));
        // Moves one day back, or forward on 1 January, so the date stays in the current year and
        // is not today.
        c.add(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1);
        // Another day of this year is shown as MM-dd HH:mm.
        assertEquals(String.format("%02d-%02d 08:05", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)),
                helper.formatSmartTime(c.getTimeInMillis()));
        long time = helper.parseDateTime("2020-03-04 05:06");
        // A date in an earlier year is shown as yyyy-MM-dd with no time.
        assertEquals("2020-03-04", helper.formatSmartTime(time));
        // Text that does not parse gives 0.
        assertEquals(0, helper.parseDateTime("yesterday"));
        // releaseInstance drops the singleton; the next getInstance builds a new helper that
        // parses to the same value.
        DateHelper.releaseInstance();
        assertNotSame(helper, DateHelper.getInstance());
        assertEquals(time, DateHelper.getInstance().parseDateTime("2020-03-04 05:06"));
    }

    @Test
    public void cursorColumnsBecomeOneMapOfTypedValuesAndTheCursorIsClosed() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "steps", "km", "icon", "note"});
        cursor.addRow(new Object[]{"a", 10, 1.5, new byte[]{1}, null});
        Map<String, Object> map = CursorUtils.cursorToMap(cursor);
        assertEquals("a", map.get("name"));
        // Integer columns come back as Long, floats as Double and blobs as byte[]; a null column
        // leaves no key at all.
        assertEquals(10L, map.get("steps"));
        assertEquals(1.5, map.get("km"));
        assertArrayEquals(new byte[]{1}, (byte[]) map.get("icon"));
        assertFalse(map.containsKey("note"));
        // cursorToMap closes the cursor it reads, so a second call on the same cursor returns
        // null.
        assertTrue(cursor.isClosed());
        assertNull(CursorUtils.cursorToMap(cursor));
    }

    @Test
    public void hashDelimitedTextSplitsIntoItsParts() {
        assertArrayEquals(new String[]{"a", "b", "c"}, DelimitedStrings.splitByHash("a#b#c"));
        // An empty string yields a one-element array holding null, not an empty array.
        assertArrayEquals(new String[1], DelimitedStrings.splitByHash(""));
    }

    @Test
    public void roundDrawablesAreFilledWithoutStrokeOrOutlinedOnClear() {
        // The arguments are the corner radius, the colour, whether to fill, and the stroke width.
        GradientDrawable filled = DrawableUtils.createRoundDrawable(8, Color.RED, true, 3);
        ShadowGradientDrawable shadow = shadowOf(filled);
        assertEquals(Color.RED, shadow.getLastSetColor());
        assertEquals(0, shadow.getStrokeWidth());
        // All four corners use the same radius, so all eight x/y values are 8.
        assertArrayEquals(new float[]{8, 8, 8, 8, 8, 8, 8, 8}, filled.getCornerRadii(), 0f);
        // Without fill the colour moves to a 3-pixel stroke and the body becomes transparent.
        shadow = shadowOf(DrawableUtils.createRoundDrawable(8, Color.RED, false, 3));
        assertEquals(Color.TRANSPARENT, shadow.getLastSetColor());
        assertEquals(3, shadow.getStrokeWidth());
        assertEquals(Color.RED, shadow.getStrokeColor());
    }

    @Test
    public void retryTimerStopsItsOwnerOnceWhenNotCancelled() throws Exception {
        AtomicInteger stops = new AtomicInteger();
        RetryTimer timer = new RetryTimer(new TimerControl() {
            public long getElapsed() {
                return 50;
            }

            public void start() {
            }

            public void stop() {
                stops.incrementAndGet();
            }
        });
        timer.start();
        // Starting twice still leads to only one stop of the control.
        timer.start();
        waitFor(timer::isFired);
        // The extra wait after firing shows that no second stop follows.
        Thread.sleep(100);
        assertEquals(1, stops.get());
        timer.start();
        // Cancelling before it fires keeps stop from being called, and isFired reads false again.
        timer.cancel();
        Thread.sleep(100);
        assertFalse(timer.isFired());
        assertEquals(1, stops.get());
    }

    @Test
    public void backgroundTasksAndSafeRunnablesRunOnceAndSwallowErrors() throws Exception {
        List<String> ran = new ArrayList<>();
        // The task runs on a thread other than the test's own.
        BackgroundExecutor.executeInBackground(() -> ran.add(Thread.currentThread().getName()));
        waitFor(() -> ran.size() == 1);
        assertNotEquals(Thread.currentThread().getName(), ran.get(0));
        SafeRunnable once = new SafeRunnable(() -> ran.add("once"), 0);
        once.run();
        // Only the first run calls the wrapped action, so ran holds the background thread's name
        // plus one "once".
        once.run();
        assertEquals(2, ran.size());
        // The thrown exception is caught inside run; the test would fail if it escaped.
        new SafeRunnable(() -> {
            throw new IllegalStateException();
        }, 0).run();
    }

    @Test
    public void registryNotifiesEachCallbackOnceUntilCleared() {
        CallbackRegistry registry = CallbackRegistry.getInstance();
        // The registry is a singleton, so it is cleared first in case earlier tests left callbacks
        // in it.
        registry.clear();
        AtomicInteger calls = new AtomicInteger();
        CallbackRegistry.Callback callback = calls::incrementAndGet;
        registry.addCallback(callback);
        registry.addCallback(callback);
        // The repeated callback and the null are both ignored, leaving one registered callback and
        // so one call.
        registry.addCallback(null);
        registry.notifyCallbacks();
        assertEquals(1, calls.get());
        // After clear, notifying reaches no one.
        registry.clear();
        registry.notifyCallbacks();
        assertEquals(1, calls.get());
    }

    @Test
    public void slideAnimatorsStartOneRootWidthLeftAndOneHeightBelow() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        root.addView(view);
        // Laying out the root at 300 pixels wide gives the slide-in animator its distance.
        root.layout(0, 0, 300, 200);
        ValueAnimator in = (ValueAnimator) new SlideInAnimator().createAnimators(view)[0];
        // setCurrentFraction applies the value at once, so the translation can be read without
        // running the animation.
        in.setCurrentFraction(0f);
        // Slide-in starts one root width to the left, at -300.
        assertEquals(-300f, view.getTranslationX(), 0f);
        in.setCurrentFraction(1f);
        assertEquals(0f, view.getTranslationX(), 0f);
        // Measuring the view at 40 pixels high gives slide-up its start offset.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        ValueAnimator up = (ValueAnimator) new SlideUpAnimator().createAnimators(view)[0];
        up.setCurrentFraction(0f);
        // Slide-up starts one measured height below, at 40.
        assertEquals(40f, view.getTranslationY(), 0f);
        up.setCurrentFraction(1f);
        assertEquals(0f, view.getTranslationY(), 0f);
    }

    @Test
    public void countdownHolderAndItemProviderBindTheirViews() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        CountdownTextHolder holder = new CountdownTextHolder(text) {
            // The holder only exposes its TextView; how the code is rendered is left to the
            // subclass.
            public void render(int code) {
                getTextView().setText(code + "s");
            }
        };
        holder.render(5);
        assertEquals("5s", text.getText().toString());
        QuickItemAdapter<String, BaseViewHolder> provider = new QuickItemAdapter<String, BaseViewHolder>() {
            public int getItemCount() {
                return 1;
            }

            public int getLayoutResId() {
                return 0;
            }

            public void convert(BaseViewHolder holder, String data, int position) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        BaseViewHolder viewHolder = new BaseViewHolder(text);
        provider.convert(viewHolder, "item", 0);
        // The default click handler leaves the bound text unchanged.
        provider.onItemClick(viewHolder, "item", 0);
        assertEquals("item", text.getText().toString());
        // The default long-click handler does not consume the event.
        assertFalse(provider.onItemLongClick(viewHolder, "item", 0));
    }

    /**
     * Records each update as "changed status progress/max show" and posts a notification under its
     * own id, so the manager's count follows the items that are still live.
     */
    static class Item extends ProgressNotification {
        final List<String> updates = new ArrayList<>();

        Item(int id) {
            super(id, "title", "text");
        }

        @Override
        public void applyUpdate(boolean changed, int status, boolean show) {
            updates.add(changed + " " + status + " " + getProgress() + "/" + getMax() + " " + show);
            getNotificationManager().notify(getNotificationId(), new Notification());
        }
    }

    @Test
    public void itemCacheUpdatesFinishesAndCancelsItsNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ItemCache<Item> cache = new ItemCache<>();
        Item a = new Item(1), b = new Item(2);
        cache.addItem(a);
        cache.addItem(b);
        // The first update for id 1 is a change with status 3 at 30/100; the second keeps status
        // 3, so changed is false at 60/100.
        cache.updateItem(1, 30, 100);
        cache.updateItem(1, 60, 100);
        // finishItem sets status -3 with show false and keeps progress at 60/100; the update for
        // unknown id 9 is ignored.
        cache.finishItem(1, -3);
        cache.updateItem(9, 1, 1);
        assertEquals(Arrays.asList("true 3 30/100 true", "false 3 60/100 true", "true -3 60/100 false"), a.updates);
        // Updating item 2 posts its notification, which brings the count to 2.
        cache.updateItem(2, 1, 2);
        assertEquals(2, shadowOf(manager).size());
        // closeItem removes the item and cancels its notification.
        cache.closeItem(1);
        assertFalse(cache.containsItem(1));
        assertEquals(1, shadowOf(manager).size());
        // releaseAll cancels every remaining notification and empties the cache, so removing id 2
        // afterwards returns null.
        cache.releaseAll();
        assertEquals(0, shadowOf(manager).size());
        assertNull(cache.removeItem(2));
    }

    /**
     * Public with a no-argument constructor so it can be built from its class; it accepts every
     * action.
     */
    public static class InterceptAll implements LaunchPageChecker<Runnable> {
        public boolean accept(Runnable item) {
            return true;
        }
    }

    /**
     * An abstract class cannot be instantiated, so with it configured nothing is intercepted.
     */
    public abstract static class Unmakeable implements LaunchPageChecker<Runnable> {
    }

    @Test
    public void launchPageActionsAreInterceptedByTheCheckerTheParamsName() {
        Application app = RuntimeEnvironment.getApplication();
        Runnable action = () -> {
        };
        // With no usable checker configured, the action is not intercepted.
        assertFalse(LaunchPageInterceptor.intercept(action));
        SceneAdSdk.init(app, SceneAdParams.builder().launchPageChecker(Unmakeable.class).build());
        assertFalse(LaunchPageInterceptor.intercept(action));
        SceneAdSdk.init(app, SceneAdParams.builder().launchPageChecker(InterceptAll.class).build());
        // A null action is never intercepted, even when the checker accepts everything.
        assertFalse(LaunchPageInterceptor.intercept(null));
        assertTrue(LaunchPageInterceptor.intercept(action));
    }

    @Test
    public void configHelperReadsStoredSettingsAndTheAppsConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The values are stored in the "settings" preferences file that ConfigHelper reads.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("theme", "dark").putInt("goal", 8000).commit();
        assertEquals("dark", ConfigHelper.getSetting(app, "theme"));
        // getValue returns a stored int as its string form "8000", and null for a key that is
        // absent.
        assertEquals("8000", ConfigHelper.getValue(app, "goal"));
        assertNull(ConfigHelper.getValue(app, "none"));
        assertTrue(ConfigHelper.isEnabled(app));
    }
}
