/*
 * Exercises the image-loading helpers one by one (a size-bounded bitmap cache, a displayer,
 * decoding info built from display options, a file-name hasher and a scroll listener that pauses a
 * real loader), then a coordinator-layout scroll helper, an interpolator, an alpha animator and a
 * fixed name set. Most tests build the helper in place and call it directly. The scroll-pause test
 * initialises the global ImageLoader from its default configuration and destroys it in finally.
 * Views are measured and laid out by hand because no window drives layout in these tests.
 */
package unnamed;

import static com.obraren.sceneadsdk.AdServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.u1840;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The image loader's copies (memory cache, displayer, decoding info, file names, scroll pause) and the view parts. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndViewPartsTest {

    /**
     * A 10 by 10 ARGB_8888 bitmap takes 10 * 10 * 4 = 400 bytes, so under the cache's limit of
     * 1000 two of them fit (800) and a third (1200) forces an eviction.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void memoryCacheEvictsTheOldestBitmapsPastItsSizeLimit() {
        List<Bitmap> evicted = new ArrayList<>();
        // Overriding getOldestBitmap records every eviction while keeping the parent's choice of
        // which bitmap goes.
        FifoBitmapCache cache = new FifoBitmapCache(1000) {
            @Override
            protected Bitmap getOldestBitmap() {
                Bitmap oldest = super.getOldestBitmap();
                evicted.add(oldest);
                return oldest;
            }
        };
        Bitmap a = bitmap(), b = bitmap(), c = bitmap(), d = bitmap(), e = bitmap();
        assertTrue(cache.put("a", a));
        assertTrue(cache.put("b", b));
        assertTrue(evicted.isEmpty());
        // Adding c brings the total to 1200, over 1000, so a, the oldest, is evicted and b and c
        // remain.
        assertTrue(cache.put("c", c));
        assertEquals(Arrays.asList(a), evicted);
        // Removing b frees 400 bytes, so d fits beside c (800) with no eviction; e then brings the
        // total to 1200 again and c, now the oldest, goes.
        assertSame(b, cache.remove("b"));
        assertNull(cache.get("b"));
        assertTrue(cache.put("d", d));
        assertEquals(1, evicted.size());
        assertTrue(cache.put("e", e));
        assertEquals(Arrays.asList(a, c), evicted);

        // A 20 by 20 bitmap is 1600 bytes, more than the whole limit; put refuses it and evicts
        // nothing to make room.
        assertFalse(cache.put("big", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(2, evicted.size());
        // clear empties the cache without going through getOldestBitmap, and afterwards a and b
        // fit again without an eviction.
        cache.clear();
        assertNull(cache.get("e"));
        cache.put("a", a);
        cache.put("b", b);
        assertEquals(2, evicted.size());
    }

    @Test
    public void displayerShowsTheLoadedBitmapOnItsTarget() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap loaded = bitmap();
        // The displayer's target is a setter, here the view's setImageBitmap, and it is called
        // with the very bitmap that was loaded.
        new BitmapDisplayer().onBitmapLoaded(loaded, view::setImageBitmap, LoadedFrom.NETWORK);
        assertSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void decodingInfoTakesACopyOfTheOptionsDecodingSettings() {
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inSampleSize = 4;
        decoding.inPreferredConfig = Bitmap.Config.RGB_565;
        decoding.inMutable = true;
        DisplayImageOptions options = new DisplayImageOptions.Builder().decodingOptions(decoding)
                .imageScaleType(ImageScaleType.EXACTLY).extraForDownloader("extra").build();
        ImageLoadingInfo info = new ImageLoadingInfo("file:///a.png", "a_10x10", "a.png", null, ViewScaleType.CROP, null, new u1840(options));

        // getDecodingOptions hands back a different Options object that carries the sample size,
        // preferred config and mutability of the one set on the builder.
        BitmapFactory.Options copy = info.getDecodingOptions();
        assertNotSame(decoding, copy);
        assertEquals(Arrays.asList(4, Bitmap.Config.RGB_565, true), Arrays.asList(copy.inSampleSize, copy.inPreferredConfig, copy.inMutable));
        assertEquals(ImageScaleType.EXACTLY, info.getImageScaleType());
        assertEquals("extra", info.getExtra());
        assertFalse(info.isSyncLoading());
    }

    @Test
    public void fileNamesAreTheBase36Md5OfTheUri() {
        FileCallback names = new Md5Hasher();
        // The expected names are fixed outputs, so any change to the hashing or to the base-36
        // step changes every file name; an empty URI still gets a name.
        assertEquals("2e38l2761zkibl15o7zvjpf7g", names.convert("file:///sdcard/step.png"));
        assertEquals("2lj3oityekf8xxv9hnqh66lqa", names.convert(""));
    }

    @Test
    public void listScrollPausesImageLoadingAndIdleResumesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "step.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(app));
        try {
            // With these two flags a fling pauses the loader, as the null result after the sleep
            // shows.
            ScrollPauseListener listener = new ScrollPauseListener(loader, false, true);
            // A null list view is enough here, because on this path only the scroll state is used.
            listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            AtomicReference<Bitmap> loaded = new AtomicReference<>();
            loader.loadImage("file://" + png.getPath(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loaded.set(loadedImage);
                }
            });
            // The sleep and the looper drain give an unpaused loader time to decode the small PNG,
            // so a null result shows that the task was held back.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(loaded.get());

            // Going idle resumes the loader, and the held task then completes.
            listener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> loaded.get() != null);
        } finally {
            // destroy ends the global loader even when an assertion fails, so no other test finds
            // it initialised.
            loader.destroy();
        }
    }

    @Test
    public void coordinatorLayoutTakesOverNestedScrollAndReportsTheAppBarsOffset() {
        // AppBarLayout has to be inflated under an AppCompat theme, hence the theme wrapper.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        List<Boolean> nestedScroll = new ArrayList<>();
        // The controller hands out a callback for switching nested scroll; recording its arguments
        // shows what the helper set.
        LayoutController controller = () -> nestedScroll::add;
        List<String> reports = new ArrayList<>();
        AppBarStateListener listener = (refresh, loadMore) -> reports.add(refresh + "/" + loadMore);

        // A parent that is not a CoordinatorLayout is left alone, and the controller is never
        // called.
        CoordinatorScrollHelper.disableNestedScroll(new FrameLayout(context), controller, listener);
        assertTrue(nestedScroll.isEmpty());

        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        View header = new View(context);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        // Without a scroll flag on its child the bar could not collapse, and the second report
        // would not change.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(header, params);
        coordinator.addView(bar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a coordinator holding an app bar, the helper switches nested scroll off once.
        CoordinatorScrollHelper.disableNestedScroll(coordinator, controller, listener);
        assertEquals(Arrays.asList(false), nestedScroll);

        // Laying out is what makes the bar report its offset: fully expanded, refresh is allowed
        // and load-more is not.
        layout(coordinator);
        assertEquals("true/false", reports.get(reports.size() - 1));
        // Collapsing without animation and laying out again turns the report around to
        // "false/true".
        bar.setExpanded(false, false);
        layout(coordinator);
        assertEquals("false/true", reports.get(reports.size() - 1));
    }

    private static void layout(View view) {
        // Exact specs give a fixed 480 by 800 size, whatever the views ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void interpolatorRisesFromZeroToOne() {
        ExponentialInterpolator interpolator = new ExponentialInterpolator();
        // Checking both ends and 20 steps in between shows the curve is pinned at 0 and 1 and
        // rises strictly at each step.
        assertEquals(0f, interpolator.getInterpolation(0f), 1e-6);
        assertEquals(1f, interpolator.getInterpolation(1f), 1e-6);
        float previous = 0f;
        for (int i = 1; i <= 20; i++) {
            float value = interpolator.getInterpolation(i / 20f);
            assertTrue(value > previous);
            previous = value;
        }
    }

    @Test
    public void alphaAnimatorFadesTheViewInFromTheStartAlpha() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The first animator moves the view's alpha from the start value 0.25 up to 1; setting a
        // fraction applies the value to the view at once.
        ValueAnimator animator = (ValueAnimator) new AlphaAnimationProvider(0.25f).createAnimators(view)[0];
        animator.setCurrentFraction(0f);
        assertEquals(0.25f, view.getAlpha(), 1e-6);
        animator.setCurrentFraction(1f);
        assertEquals(1f, view.getAlpha(), 1e-6);
    }

    @Test
    public void reservedNamesHoldOneClassIdPerName() {
        // Six names, and the very same collection object on every call.
        assertEquals(6, ReservedNames.INSTANCE.getNames().size());
        assertSame(ReservedNames.INSTANCE.getNames(), ReservedNames.INSTANCE.getNames());
    }
}
