/*
 * Checks the live wallpaper service in two ways. The package manager must resolve it as a
 * wallpaper service with the bind permission and wallpaper meta-data. Engines made by
 * onCreateEngine must draw the cached wallpaper bitmap onto a recording surface whenever they are
 * shown. engine() wires each engine the way binding does, giving it a wrapper built without a
 * constructor call, a preview flag chosen per call and the recording surface, and then runs
 * onCreate. drawn and posted add up across every engine made in one test, so their expected counts
 * grow from home to preview.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The live wallpaper: declared for the system, its engine draws the cached wallpaper when it becomes visible. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    /**
     * Every bitmap drawn on any canvas the surface hands out, in the order drawn.
     */
    private final List<Bitmap> drawn = new ArrayList<>();
    /**
     * The number of frames the engines finished with unlockCanvasAndPost.
     */
    private int posted;

    /** A surface whose canvas records the bitmaps drawn on it. */
    private final BaseSurfaceHolder surface = new BaseSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            // Each lock gets a fresh 10×10 canvas, and only this drawBitmap overload records, so a
            // draw through another overload would not show up in drawn.
            return new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drawn.add(bitmap);
                }
            };
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }

        // The remaining abstract members of BaseSurfaceHolder get empty bodies or fixed answers.
        public void onUpdateSurface() {
        }

        public void onRelayoutContainer() {
        }

        // Locking is always allowed.
        public boolean onAllowLockCanvas() {
            return true;
        }

        public boolean isCreating() {
            return false;
        }

        public void setFixedSize(int width, int height) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }
    };

    private LiveWallpaperService.LiveEngine engine(LiveWallpaperService service, boolean preview) throws Exception {
        // The cast requires onCreateEngine to return the service's own LiveEngine type.
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        // what the system hands the engine when it binds it
        Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        // Unsafe.allocateInstance creates the wrapper without running its constructor, so every
        // field starts at its default.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object wrapper = ReflectionHelpers.callInstanceMethod(unsafeField.get(null), "allocateInstance",
                ReflectionHelpers.ClassParameter.from(Class.class, wrapperClass));
        // The engine's isPreview() reads this flag through mIWallpaperEngine, so this setting is
        // what makes an engine a preview.
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        // Set on the platform Engine class's field, so the engine locks and posts on the recording
        // surface.
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", surface);
        // onCreate runs after the wiring, so it already sees the preview flag and the surface.
        engine.onCreate(surface);
        return engine;
    }

    @Test
    public void declaredAsALiveWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        // The lookup is limited to this package and uses GET_META_DATA so that metaData is filled
        // in.
        ServiceInfo info = app.getPackageManager().resolveService(new Intent(WallpaperService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).serviceInfo;
        assertEquals(LiveWallpaperService.class.getName(), info.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        // The wallpaper meta-data has to point at a resource, so its id is non-zero.
        assertNotEquals(0, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    }

    @Test
    public void engineDrawsTheWallpaperWhenVisible() throws Exception {
        // WallpaperManager does not load on this Robolectric: the cache already holds the wallpaper
        Bitmap wallpaper = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Stored straight into the singleton cache's field, so the engine finds a bitmap without
        // loading one.
        ReflectionHelpers.setField(WallpaperBitmapCache.getInstance(), "bitmap", wallpaper);
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);

        LiveWallpaperService.LiveEngine home = engine(service, false);
        home.onVisibilityChanged(true);
        // The 4×4 bitmap itself is drawn once, and one frame is posted.
        assertEquals(Collections.singletonList(wallpaper), drawn);
        assertEquals(1, posted);

        LiveWallpaperService.LiveEngine preview = engine(service, true);
        preview.onVisibilityChanged(true);
        // A preview engine draws the same cached bitmap and adds to the shared lists.
        assertEquals(Arrays.asList(wallpaper, wallpaper), drawn);
        assertEquals(2, posted);

        // a destroyed surface is not drawn on
        preview.onSurfaceDestroyed(surface);
        preview.onVisibilityChanged(true);
        // The count stays at two because after onSurfaceDestroyed a visibility change posts no
        // frame.
        assertEquals(2, posted);
        // once it is created again, it is
        preview.onSurfaceCreated(surface);
        preview.onVisibilityChanged(true);
        assertEquals(3, posted);
    }

    /** The preview's animation, given a blank composition: its asset's name is hidden, so none loads here. */
    private static LottieDrawable animation(LiveWallpaperService.LiveEngine engine) {
        // The drawable is read after each visibility change because the preview gets a new one
        // each time it shows.
        LottieDrawable drawable = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "templateView"), "lottieDrawable");
        // A minimal composition with no layers, which is enough for the drawable to animate.
        drawable.setComposition(LottieCompositionFactory.fromJsonStringSync(
                "{\"v\": \"5.5.2\", \"fr\": 30, \"ip\": 0, \"op\": 30, \"w\": 10, \"h\": 10, \"layers\": []}", null).getValue());
        return drawable;
    }

    @Test
    public void previewAnimationStopsWhenTheNextStartsAndWithTheEngine() throws Exception {
        ReflectionHelpers.setField(WallpaperBitmapCache.getInstance(), "bitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        LiveWallpaperService.LiveEngine preview = engine(Robolectric.setupService(LiveWallpaperService.class), true);
        preview.onVisibilityChanged(true);
        LottieDrawable first = animation(preview);
        assertTrue(first.isAnimating());
        preview.onVisibilityChanged(true);
        LottieDrawable second = animation(preview);
        // Showing again stops the earlier animation and starts the new one.
        assertFalse(first.isAnimating());
        assertTrue(second.isAnimating());
        preview.onDestroy();
        // Destroying the engine stops the animation that was still running.
        assertFalse(second.isAnimating());
    }
}
