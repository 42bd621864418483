/*
 * Runs the animation classes against a plain View on the Robolectric main looper. idle() moves
 * time forward so that values can be checked partway through and at the end. recorder() turns
 * listener callbacks into the events list, whose order the tests assert. setUp clears the static
 * animators of nineoldandroids and creates a fresh activity and an unattached view. The one test
 * that needs frame timing attaches the view and pauses the Choreographer itself.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.util.IntProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The animation copies, run on a view under the main looper. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

    /**
     * Idling this looper also moves the clock that the animators read.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private View view;

    @Before
    public void setUp() {
        // nineoldandroids keeps its running animators in statics, which outlive a test's main looper
        ValueAnimator.clearAllAnimations();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // not attached: no drawing frames, whose clock Robolectric moves on by itself
        view = new View(activity);
    }

    /**
     * Each callback appends its name, so a run that completes gives start then end, and an
     * interrupted run puts cancel before end.
     */
    private AnimatorHandleListenerAdapter recorder() {
        return new AnimatorHandleListenerAdapter() {
            @Override
            public void onAnimationStart(AnimatorHandle animation) {
                events.add("start");
            }

            @Override
            public void onAnimationEnd(AnimatorHandle animation) {
                events.add("end");
            }

            @Override
            public void onAnimationCancel(AnimatorHandle animation) {
                events.add("cancel");
            }
        };
    }

    private void idle(int millis) {
        // Moves the main looper's clock forward by the given milliseconds, running every task that
        // falls due on the way.
        main.idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void animatorResourceInflatesAndRunsOnItsTarget() {
        // the platform's fade-in: an objectAnimator of alpha from 0 to 1
        PropertyAnimator fadeIn = (PropertyAnimator) AnimatorXmlLoader.loadAnimator(activity, android.R.animator.fade_in);
        fadeIn.setTarget(view);
        fadeIn.addListener(recorder());
        fadeIn.start();
        // Starting applies the start value at once, before any time passes.
        assertEquals(0f, view.getAlpha(), 0f);
        idle(50);
        // 50 ms in, alpha lies strictly between its two end values.
        assertTrue(view.getAlpha() > 0f && view.getAlpha() < 1f);
        idle(1000);
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(List.of("start", "end"), events);
    }

    @Test
    public void colourAnimatorAsTheLoaderBuildsItBlendsEachChannel() {
        PropertyAnimator colour = new PropertyAnimator();
        // the loader sets the colour evaluator before the values
        colour.setEvaluator(new ArgbEvaluator());
        // Goes from opaque red to opaque blue.
        colour.setIntValues(0xFFFF0000, 0xFF0000FF);
        // backgroundColor is set through the view's setBackgroundColor, so the background reads
        // back as a ColorDrawable.
        colour.setPropertyName("backgroundColor");
        colour.setTarget(view);
        colour.setDuration(200);
        colour.setInterpolator(new LinearInterpolator());
        colour.start();
        idle(100);
        int blend = ((ColorDrawable) view.getBackground()).getColor();
        assertEquals(0xFF, Color.alpha(blend));
        assertEquals(0, Color.green(blend));
        // Halfway through, red and blue split 255 between them, give or take one for rounding, and
        // the range below allows for frame timing.
        assertEquals(255, Color.red(blend) + Color.blue(blend), 1);
        assertTrue(Color.blue(blend) > 60 && Color.blue(blend) < 200);
        idle(200);
        // After the full 200 ms the colour is exactly the end value.
        assertEquals(0xFF0000FF, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void colourFadesItsAlphaLikeItsOtherChannels() {
        // Halfway from alpha 255 to 0 is 127.5, which comes out as 0x80.
        int half = (Integer) new ArgbEvaluator().evaluate(0.5f, 0xFF000000, 0x00000000);
        assertEquals(0x80, Color.alpha(half));
    }

    @Test
    public void viewAnimatorRunsTheCallsMadeTogetherAsOneAnimation() {
        // in a window, where the start that each call posts runs too; with its frames paused, the window's drawing
        // lets one frame of the animator through at the end of each idle
        ShadowChoreographer.setPaused(true);
        activity.setContentView(view);
        // Starting at 10 makes translationXTo(110) a move of 100.
        view.setTranslationX(10);
        PropertyAnimatorImpl animator = new PropertyAnimatorImpl(view);
        animator.setDuration(200).setInterpolator(new LinearInterpolator()).setListener(recorder());
        // These three changes, made before start, run as one animation: translation from 10 to
        // 110, alpha from 1 to 0.5 and scaleY from 1 to 2.
        animator.translationXTo(110).alphaBy(-0.5f).scaleYTo(2f);
        animator.start();
        for (int frame = 0; frame < 5; frame++) {
            idle(20);
        }
        // All three share one fraction; for example, a translation of 60 gives 0.5, so alpha must
        // be 0.75 and scaleY 1.5.
        float progress = (view.getTranslationX() - 10) / 100;
        assertTrue(progress > 0 && progress < 1);
        assertEquals(progress, (1 - view.getAlpha()) * 2, 0.001f);
        assertEquals(progress, view.getScaleY() - 1, 0.001f);
        // Once unpaused, the remaining frames run and every property reaches its end value.
        ShadowChoreographer.setPaused(false);
        idle(300);
        assertEquals(110f, view.getTranslationX(), 0f);
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(2f, view.getScaleY(), 0f);
        assertEquals(List.of("start", "end"), events);
    }

    @Test
    public void viewAnimatorCancelsWhatANewTargetReplaces() {
        PropertyAnimatorImpl animator = new PropertyAnimatorImpl(view);
        animator.setDuration(200).setListener(recorder());
        animator.xTo(100);
        animator.start();
        idle(50);
        // A new x target during the run cancels the running animation; at this point only the
        // first run's start, cancel and end have been recorded.
        animator.xTo(0);
        animator.start();
        assertEquals(List.of("start", "cancel", "end"), events);
        idle(300);
        // x ends at the second target, 0.
        assertEquals(0f, view.getX(), 0f);

        animator.rotationBy(90);
        // Cancelling before the queued rotation starts means it never runs.
        animator.cancel();
        idle(300);
        assertEquals(0f, view.getRotation(), 0f);
    }

    @Test
    public void valuesHolderSetsKeyframedValuesByReflectionAndThroughAProperty() {
        // The keyframes set 0 at fraction 0, 100 at 0.5 and 40 at 1.
        PropertyValuesHolder x = PropertyValuesHolder.ofKeyframe("translationX",
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 100f), Keyframe.ofFloat(1f, 40f));
        x.initValues(view);
        x.setupEvaluator();
        x.calculateValue(0.25f);
        x.setAnimatedValue(view);
        // Fraction 0.25 is halfway through the first interval: 0 + (100 − 0) × 0.5 = 50.
        assertEquals(50f, view.getTranslationX(), 0.01f);
        x.calculateValue(0.75f);
        x.setAnimatedValue(view);
        // Fraction 0.75 is halfway through the second interval: 100 + (40 − 100) × 0.5 = 70.
        assertEquals(70f, view.getTranslationX(), 0.01f);

        // one value: the start is the target's own
        IntProperty<View> scrollX = scrollProperty("scrollX");
        view.setScrollX(10);
        // Only the end value is given, so initValues reads the start of 10 through the property,
        // and halfway gives 30.
        PropertyValuesHolder scroll = PropertyValuesHolder.ofInt(scrollX, 50);
        scroll.initValues(view);
        scroll.setupEvaluator();
        scroll.calculateValue(0.5f);
        scroll.setAnimatedValue(view);
        assertEquals(30, view.getScrollX());
    }

    @Test
    public void clonedHolderTakesItsStartFromTheTarget() {
        view.setTranslationX(50);
        view.setScrollX(10);
        // A clone of a holder that has only an end value still reads its start from the target,
        // giving 50 and 10.
        assertEquals(50f, startOnView(PropertyValuesHolder.ofFloat("translationX", 100f).clone()));
        assertEquals(10, startOnView(PropertyValuesHolder.ofInt("scrollX", 50).clone()));
    }

    /** The holder's value at the start of its animation, the values it lacks taken from the view. */
    private Object startOnView(PropertyValuesHolder holder) {
        // initValues fills in the missing start value from the view before anything is evaluated.
        holder.initValues(view);
        holder.setupEvaluator();
        holder.calculateValue(0f);
        return holder.getAnimatedValue();
    }

    @Test
    public void startValueIsReadThroughAPropertyWithoutAGetter() {
        // the view has no getScroll(): the property alone reads it
        IntProperty<View> scroll = scrollProperty("scroll");
        view.setScrollX(20);
        // setupStartValue replaces the given start of 0 with the view's current 20, read through
        // the property.
        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(scroll, 0, 50);
        holder.setupStartValue(view);
        holder.setupEvaluator();
        holder.calculateValue(0f);
        assertEquals(20, holder.getAnimatedValue());
    }

    /** A property of the view's horizontal scroll, under the given name. */
    private static IntProperty<View> scrollProperty(String name) {
        // The name only labels the property: setValue and get both go to scrollX, so a name that
        // matches no View getter can still be read through get.
        return new IntProperty<View>(name) {
            @Override
            public void setValue(View target, int value) {
                target.setScrollX(value);
            }

            @Override
            public Integer get(View target) {
                return target.getScrollX();
            }
        };
    }

    @Test
    public void readyMadeAnimationsRunOnViews() {
        AnimatorListenerAdapter ends = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        };
        // The height starts at 0, so the animation has to run it up to 300.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 0));
        ViewAnimations.animateHeight(view, 300, 200, ends);
        // Within 400 ms the height animation has finished at 300.
        idle(400);
        assertEquals(300, view.getLayoutParams().height);
        // Both helpers report their end through the same listener, which gives two ends.
        ViewAnimations.playAnimatorSequence(new TextView(activity), ends);
        idle(1000);
        assertEquals(List.of("end", "end"), events);
        ViewAnimations.shake(view);
        // shake leaves a view Animation set on the view.
        assertNotNull(view.getAnimation());
        assertNotNull(ViewAnimations.makeTransitionBundle(activity, view, "hero"));
    }

    @Test
    public void viewPropertiesReachTheViewsOwn() {
        // Each helper writes the view's own property, which is then read back both through the
        // view and through the helpers.
        ViewProperties.setTranslationY(view, 12f);
        ViewProperties.setScrollY(view, 7);
        ViewProperties.setPivotX(view, 3f);
        assertEquals(12f, view.getTranslationY(), 0f);
        assertEquals(7f, ViewProperties.getScrollY(view), 0f);
        assertEquals(3f, ViewProperties.getPivotX(view), 0f);
    }
}
