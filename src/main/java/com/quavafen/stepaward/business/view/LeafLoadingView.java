/*
 * Draws a centred header bitmap with five leaf bitmaps that move along arcs and spin as progress
 * runs from 0 to 100. Progress comes from setProgress or, in auto play, from progressHandler
 * stepping it by one and wrapping after 100. Each redraw updates every leaf from the current
 * progress. The horizontal position comes from the interpolator picked by the leaf's index, the
 * vertical position from a parabola scaled by the leaf's type, and the rotation from elapsed time.
 * onSizeChanged must run before drawing, because it sets the header rectangles and the vertical
 * baseline.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.quavafen.stepaward.base.utils.AppInitializer;
import com.obraren.stepaward.business.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 树叶loading
 */
public class LeafLoadingView extends View {

    private static final String TAG = "LeafLoadingView";
    private static final int MAX_PROGRESS_STEP = 10;
    private static final int MSG_PROGRESS = 16;
    private static final int MAX_LEAF_SIZE = 10;
    private static final int LEAF_SCALE_COUNT = 9;
    private static final int HEADER_OFFSET_DP = 25;
    private static final long DEFAULT_AUTO_DURATION = 3 * 1000;
    private static final long DEFAULT_DURATION = 2 * 1000;

    private int baseY;
    /**
     * Vertical arc amplitudes in raw pixels; computeLeafY picks or adds them according to the leaf
     * type.
     */
    private int middleScale = MAX_PROGRESS_STEP;
    private int littleScale = MAX_PROGRESS_STEP;
    private Bitmap headerBitmap;
    private Bitmap leafBitmap;
    private Rect srcRect, dstRect;
    private Paint paint;
    private Resources resources;
    private int leafWidth, leafHeight;
    private int headerWidth, headerHeight;
    private List<Leaf> leaves;
    private LeafFactory factory;
    private int leafOffset;
    private int headerOffset;
    private int randomOffset;
    private long autoDuration = DEFAULT_AUTO_DURATION;
    private long duration = DEFAULT_DURATION;
    private int viewWidth, viewHeight;
    private int progress;

    private enum StartType {
        LITTLE,
        MIDDLE,
        BIG
    }

    public LeafLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        // An inset of 9 dp that is added to each leaf's x and y before drawing.
        leafOffset = AppInitializer.dpToPx(MAX_LEAF_SIZE - 1);
        headerOffset = AppInitializer.dpToPx(HEADER_OFFSET_DP);
        autoDuration = DEFAULT_AUTO_DURATION;
        duration = DEFAULT_DURATION;
        initBitmaps();
        initPaint();
        factory = new LeafFactory();
        leaves = factory.createDefaultLeaves();
    }

    private boolean autoPlay;
    private boolean progressIncreasing;

    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * view.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                // Starting from progress 0 with progressIncreasing false, the first tick goes to
                // -1 and switches to increasing, then counts 0, 1 … 101. The tick after 101 resets
                // to 0, so values keep cycling while autoPlay stays true.
                if (progress > 100) {
                    progress = 0;
                    progressIncreasing = true;
                } else {
                    if (!progressIncreasing) {
                        progress--;
                        if (progress <= 0) {
                            progressIncreasing = true;
                        }
                    } else {
                        progress++;
                    }
                }

                setProgress(progress);
                // With the default 3000 ms each step waits 30 ms, so one pass from 0 to 101 takes
                // about 3 s.
                if (autoPlay) {
                    // one step of 100 each autoDuration / 100 ms
                    progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, autoDuration / 100);
                }
            }
        }
    };

    private void drawLeaves(Canvas canvas) {
        // A non-positive duration falls back to 2000 ms and is stored, so the modulo below never
        // divides by zero.
        long time = duration <= 0 ? DEFAULT_DURATION : duration;
        duration = time;

        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < leaves.size(); i++) {
            Leaf leaf = leaves.get(i);
            // Leaves with a zero start time, or one not yet reached, are skipped; createLeaf
            // stamps the creation time, so every leaf shows from the first later frame.
            if (currentTime > leaf.startTime && leaf.startTime != 0) {
                updateLeaf(leaf, currentTime);
                canvas.save();
                Matrix matrix = new Matrix();
                float transX = leafOffset + leaf.x;
                float transY = leafOffset + leaf.y;
                if (i == 0) {
                    Log.i(TAG, "left.x = " + leaf.x + "--leaf.y=" + leaf.y);
                }
                matrix.postTranslate(transX, transY);
                long intervalTime = currentTime - leaf.startTime;
                // The spin repeats every duration ms: 3500 ms after start with a duration of 2000
                // gives 1500 / 2000 = 0.75, or 270 degrees. The value is negated for direction 1,
                // added to the leaf's own angle and applied around the bitmap centre.
                float percent = intervalTime % duration / (float) duration;
                int rotation = (int) (360 * percent);
                rotation = leaf.direction == 0 ? rotation : -rotation;
                matrix.postRotate(leaf.angle + rotation, transX + leafWidth / 2,
                        transY + leafHeight / 2);
                canvas.drawBitmap(leafBitmap, matrix, paint);
                canvas.restore();
            }
        }
    }

    private int computeLeafY(Leaf leaf) {
        // Maps progress 0..100 to 0..2, so -x²+2x rises from 0 to 1 at progress 50 and falls back
        // to 0, and decrease is its mirror. With scale 10 at progress 50, MIDDLE lands 10 px below
        // baseY, LITTLE 10 px above and BIG 20 px above.
        float parabolaX = progress * 2f / 100;
        float increase = -parabolaX * parabolaX + parabolaX * 2;
        float decrease = parabolaX * parabolaX - parabolaX * 2;
        float scale = middleScale;
        float factor = increase;
        switch (leaf.type) {
            case LITTLE:
                scale = littleScale;
                factor = decrease;
                break;
            case MIDDLE:
                break;
            case BIG:
                scale = littleScale + middleScale;
                factor = decrease;
                break;
        }
        Log.i("测试", "  increase " + increase + "--leaf.x = " + decrease);
        return (int) (scale * factor) + baseY;
    }

    /**
     * Builds leaves with a random type, starting angle and spin direction and a start time of now;
     * createLeaves numbers them from 0, so each leaf gets a different interpolator.
     */
    private class LeafFactory {
        private static final int DEFAULT_LEAF_COUNT = 5;
        Random random = new Random();

        public Leaf createLeaf() {
            Leaf leaf = new Leaf();
            int randType = random.nextInt(3);
            StartType type = StartType.MIDDLE;
            // 0 keeps MIDDLE, 1 gives LITTLE and 2 gives BIG, each about a third of the time.
            switch (randType) {
                case 1:
                    type = StartType.LITTLE;
                    break;
                case 2:
                    type = StartType.BIG;
                    break;
            }

            leaf.type = type;
            leaf.angle = random.nextInt(360);
            leaf.direction = random.nextInt(2);
            // Keeps the bound passed to nextInt below positive, because nextInt throws for zero or
            // less.
            autoDuration = autoDuration <= 0 ? DEFAULT_AUTO_DURATION : autoDuration;
            randomOffset = random.nextInt((int) (autoDuration * 2));
            leaf.startTime = System.currentTimeMillis();
            return leaf;
        }

        public List<Leaf> createLeaves(int leafNumber) {
            List<Leaf> result = new LinkedList<>();
            for (int i = 0; i < leafNumber; i++) {
                Leaf leaf = createLeaf();
                leaf.index = i;
                result.add(leaf);
            }
            return result;
        }

        public List<Leaf> createDefaultLeaves() {
            return createLeaves(DEFAULT_LEAF_COUNT);
        }
    }

    private AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    /**
     * Leaf indexes 0 to 3 pick accelerate, decelerate, accelerate-decelerate and overshoot; 4 and
     * any other value get anticipate.
     */
    private BaseInterpolator getInterpolator(int type) {
        if (type == 0) {
            return accelerateInterpolator;
        } else if (type == 1) {
            return decelerateInterpolator;
        } else if (type == 2) {
            return accelerateDecelerateInterpolator;
        } else if (type == 3) {
            return overshootInterpolator;
        } else if (type == 4) {
            return anticipateInterpolator;
        }
        return anticipateInterpolator;
    }

    private void updateLeaf(Leaf leaf, long currentTime) {
        // 位移动画
        try {
            // At progress 0 the interpolation is 0, so x is start plus one header width, which is
            // the header's left edge. At 100 it is 1 and x is start, one header width further
            // left. Overshoot and anticipate briefly move past these ends.
            int start = viewWidth / 2 - headerWidth * 3 / 2;
            leaf.x = start + headerWidth * (1 - getInterpolator(leaf.index).getInterpolation(progress / 100f));

        } catch (NoClassDefFoundError error) {
        }
        // Pins the end position at 100, also when the try block above failed and swallowed a
        // class-loading error that left x unchanged.
        if (progress == 100) {
            leaf.x = viewWidth / 2 - headerWidth * 3 / 2;
        }
        leaf.y = computeLeafY(leaf);
    }

    /**
     * Mutable state that updateLeaf rewrites every frame: x and y are pixel offsets before the
     * inset, angle is 0 to 359 degrees, direction 0 spins clockwise and 1 counter-clockwise, and
     * index selects the interpolator.
     */
    private class Leaf {
        float x;
        float y;
        StartType type;
        int angle;
        int direction;
        long startTime;
        int index;
    }

    private void initBitmaps() {
        // Both resources must be bitmap drawables; any other drawable type makes the cast throw
        // during construction.
        leafBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.leaf)).getBitmap();
        leafWidth = leafBitmap.getWidth();
        leafHeight = leafBitmap.getHeight();
        headerBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.maizi_header)).getBitmap();
        headerWidth = headerBitmap.getWidth();
        headerHeight = headerBitmap.getHeight();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    private void drawContent(Canvas canvas) {
        drawLeaves(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        // The header is drawn after the leaves, so it covers any leaf that passes behind it.
        canvas.drawBitmap(headerBitmap, srcRect, dstRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        srcRect = new Rect(0, 0, headerWidth, headerHeight);
        // Centres the header: a 400x300 view with a 100x80 header gives left 150, top 110, right
        // 250 and bottom 190, and baseY becomes 150 - 60 = 90.
        dstRect = new Rect(viewWidth / 2 - headerWidth / 2, viewHeight / 2 - headerHeight / 2, viewWidth / 2 + headerWidth / 2, viewHeight / 2 + headerHeight / 2);
        baseY = viewHeight / 2 - headerHeight * 3 / 4;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the auto-play loop that onDetachedFromWindow stopped, and checks for pending
        // messages so the loop is not started twice.
        if (autoPlay && !progressHandler.hasMessages(MSG_PROGRESS)) {
            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressHandler.removeMessages(MSG_PROGRESS);
    }

    /**
     * Enabling posts the first tick after 100 ms; disabling drops pending ticks, so progress stays
     * where it is.
     */
    public void setAutoPlay(boolean enable) {
        autoPlay = enable;
        if (autoPlay) {
            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
        } else {
            progressHandler.removeMessages(MSG_PROGRESS);
        }

    }

    /**
     * postInvalidate can be called from any thread; both the handler and outside callers go
     * through this method.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
