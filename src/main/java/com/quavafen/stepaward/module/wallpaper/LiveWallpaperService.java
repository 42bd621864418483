/*
 * Live wallpaper service whose engines paint the wallpaper surface through a SurfaceView subclass
 * that borrows the engine's SurfaceHolder. Outside preview, a visible engine paints the bitmap
 * from WallpaperBitmapCache, or the system wallpaper when the cache is empty, once per visibility
 * change. In preview it paints the cached bitmap and starts a looping Lottie animation, and each
 * animation tick repaints the bitmap plus the current animation frame at a fixed screen corner.
 * The service-level wallpaperBitmap is shared by all engines and refreshed from the cache before
 * each draw; visibility and the destroyed flag gate every redraw.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.base.utils.AppInitializer;
import com.xmbranch.app.StringCipher;

public class LiveWallpaperService extends WallpaperService {

    private static final String TAG = StringCipher.encode("");
    /**
     * Shared by all engines; each draw method reassigns it from WallpaperBitmapCache, and the
     * background path may replace it with the system wallpaper bitmap.
     */
    private Bitmap wallpaperBitmap;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, StringCipher.encode(""));
        wallpaperBitmap = WallpaperBitmapCache.getInstance().getBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        // A new engine on each request, each with its own template view and destroyed flag.
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, StringCipher.encode(""));
    }

    public class LiveEngine extends WallpaperService.Engine {

        public Rect drawRect = new Rect();
        private SurfaceViewTemplate templateView;
        /**
         * Follows the surface lifecycle: false after onSurfaceCreated and true after
         * onSurfaceDestroyed, checked before any drawing.
         */
        private boolean destroyed = false;
        private final Context engineContext;

        LiveEngine(@NonNull Context context) {
            engineContext = context;
        }

        /**
         * Releases the previous template through releaseFromWindow before replacing it, so the
         * engine only references the newest one.
         */
        private void recreateTemplate() {
            if (templateView != null) {
                templateView.releaseFromWindow();
                templateView = null;
            }
            templateView = new SurfaceViewTemplate(engineContext);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(StringCipher.encode(""),
                    StringCipher.encode(""));
            recreateTemplate();
            // 只有当不是在设置壁纸预览的时候，才去绑定页面。
            if (!isPreview()) {
                WallpaperBitmapCache.getInstance().attach(LiveWallpaperService.this);
            }

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            destroyed = false;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            destroyed = true;
            LogUtils.d(StringCipher.encode(""),
                    StringCipher.encode(""));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (templateView != null) {
                // Cancelling the animation stops its tick listener from repainting after the
                // engine is gone.
                templateView.stopLottieAnimation();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtils.d(StringCipher.encode(""),
                    StringCipher.encode("") + visible);
            // Repaints on each change to visible, but only once a template exists and the surface
            // is still alive.
            if (templateView != null && visible && !destroyed) {
                templateView.drawOnSurface();
            }
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {
            private SurfaceHolder surfaceHolder;
            private Canvas canvas;
            private LottieDrawable lottieDrawable;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            /**
             * Full repaint for one animation tick: locks a fresh canvas, paints the cached bitmap
             * at the origin, moves to the animation corner, draws the current Lottie frame and
             * posts. It relies on surfaceHolder and lottieDrawable having been set by
             * drawOnSurface and startLottieAnimation.
             */
            private void drawStaticFrame() {
                canvas = surfaceHolder.lockCanvas();
                wallpaperBitmap = WallpaperBitmapCache.getInstance().getBitmap();
                if (wallpaperBitmap != null) {
                    canvas.drawBitmap(wallpaperBitmap, 0,0, null);
                }
                canvas.save();

                // Placement: on the ROM matched by RomUtils with SDK 27 or 28 the animation sits
                // near the top right at (width minus dp(120), dp(5)); elsewhere at (dp(185),
                // height minus dp(120)). If dp(120) returned 360 on a 1080 by 2340 screen, this
                // gives (720, dp(5)) or (dp(185), 1980).
                if (RomUtils.isXiaomi()) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        canvas.translate(ScreenUtils.getScreenWidth() - AppInitializer.dp(120), AppInitializer.dp(5));
                    } else {
                        canvas.translate(AppInitializer.dp(185), ScreenUtils.getScreenHeight() - AppInitializer.dp(120));
                    }
                } else {
                    canvas.translate(AppInitializer.dp(185), ScreenUtils.getScreenHeight() - AppInitializer.dp(120));
                }
                lottieDrawable.draw(canvas);

                canvas.restore();
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            private void onAnimatorFrame(ValueAnimator animation) {
                // Ticks repaint only in preview, while visible and before the surface is
                // destroyed; otherwise the animation keeps running without painting.
                if (!isPreview() || !isVisible() || destroyed) {
                    return;
                }

                drawStaticFrame();
            }

            @Override
            public SurfaceHolder getHolder() {
                // Returning the engine's holder instead of the view's own makes every lockCanvas
                // in this class paint the wallpaper surface.
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.d(StringCipher.encode(""),
                        StringCipher.encode(""));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(StringCipher.encode(""),
                        StringCipher.encode(""));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }

            public void releaseFromWindow() {
                // Calls the View detach hook directly, since this class never adds the view to a
                // window.
                super.onDetachedFromWindow();
            }

            private void drawWallpaperBackground(Canvas canvas) {
                Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bitmapPaint.reset();
                wallpaperBitmap = WallpaperBitmapCache.getInstance().getBitmap();
                // Fallback: with no cached bitmap, the system wallpaper drawable is cast to
                // BitmapDrawable and its bitmap is stored in the shared field.
                if (wallpaperBitmap == null) {
                    //缓存壁纸为空时使用系统壁纸
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    Drawable drawable = wallpaperManager.getDrawable();
                    wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();
                }
                canvas.drawBitmap(wallpaperBitmap, 0,0, null);
            }

            private void drawWallpaper() {
                wallpaperBitmap = WallpaperBitmapCache.getInstance().getBitmap();
                if (wallpaperBitmap != null) {
                    canvas.drawBitmap(wallpaperBitmap, 0,0, null);
                }
            }

            /**
             * Builds a new looping Lottie drawable at half scale with fixed bounds, loads its
             * composition synchronously from an asset, draws the first frame at the corner offset
             * onto the canvas that drawOnSurface locked, and starts it.
             */
            private void startLottieAnimation() {
                canvas.save();

                if (RomUtils.isXiaomi()) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        canvas.translate(ScreenUtils.getScreenWidth() - AppInitializer.dp(120), AppInitializer.dp(5));
                    } else {
                        canvas.translate(AppInitializer.dp(185), ScreenUtils.getScreenHeight() - AppInitializer.dp(120));
                    }
                } else {
                    canvas.translate(AppInitializer.dp(185), ScreenUtils.getScreenHeight() - AppInitializer.dp(120));
                }
                // Cancels the previous drawable before replacing it, so repeated previews do not
                // leave two animations repainting the surface.
                stopLottieAnimation();
                lottieDrawable = new LottieDrawable();
                lottieDrawable.enableMergePathsForKitKatAndAbove(true);
                lottieDrawable.setCallback(this);
                lottieDrawable.setScale(0.5f);
                lottieDrawable.setBounds(0, 0, AppInitializer.dp(140), AppInitializer.dp(120));
                LottieResult<LottieComposition> data = LottieCompositionFactory.fromAssetSync(getContext(),
                        StringCipher.encode(""));
                lottieDrawable.setComposition(data.getValue());
                lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
                // Every tick goes to onAnimatorFrame, which does the per-frame repaint through
                // drawStaticFrame.
                lottieDrawable.addAnimatorUpdateListener(animation -> onAnimatorFrame(animation));
                lottieDrawable.draw(canvas);
                canvas.restore();
                lottieDrawable.start();
            }

            private void stopLottieAnimation() {
                if (lottieDrawable != null) {
                    lottieDrawable.cancelAnimation();
                }
            }

            /**
             * Single drawing entry point: registers this view as a holder callback, locks the
             * canvas, paints either the preview or the background, and unlocks in finally whenever
             * a canvas is held. Exceptions while painting are swallowed, so a failed draw ends
             * silently after the unlock.
             */
            void drawOnSurface() {
                LogUtils.d(StringCipher.encode(""),
                        StringCipher.encode(""));
                try {
                    surfaceHolder = getHolder();
                    surfaceHolder.addCallback(this);
                    canvas = surfaceHolder.lockCanvas();

                    // The two branches exclude each other: preview never uses the system-wallpaper
                    // fallback, and only preview starts the animation.
                    if (isPreview()) {
                        LogUtils.d(StringCipher.encode(""),
                                StringCipher.encode(""));
                        drawWallpaper();
                        startLottieAnimation();
                    }

                    if (!isPreview()) {
                        drawWallpaperBackground(canvas);
                    }
                } catch (Exception ignored) {
                } finally {
                    // Posting in finally releases the surface even when painting throws, and it
                    // comes after startLottieAnimation has drawn its first frame onto this canvas.
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
