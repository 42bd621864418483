/*
 * Static helpers for view animations: a shared-element transition Bundle, a horizontal shake, a
 * height animation applied through layout params, a chained animator sequence on a TextView, and
 * factories for fade, scale and slide AnimationSets. The factories only build a set for the caller
 * to start on a view; shake, animateHeight and playAnimatorSequence start at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {
    /**
     * Stateless interpolators reused by every playAnimatorSequence call; tension 4 overshoots more
     * than the default.
     */
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    public static Bundle makeTransitionBundle (Activity activity, View view, String name) {
        List<Pair<View, String>> transitions = new ArrayList<>();
        // A null view leaves the list empty, giving transition options with no shared elements.
        if (null != view) {
            transitions.add(Pair.create(view, name));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitions.toArray(new Pair[0]));
        return options.toBundle();
    }


    /**
     * Always throws, so only the static members are used.
     */
    public ViewAnimations() {
        throw new UnsupportedOperationException(com.xmbranch.app.TextCipher.decode(""));
    }
    /**
     * 偏左右晃动
     */
    public static void shake(View view) {
        // 100 ms per pass, 3 reverse repeats: out, back, out, back, about 400 ms, ending at the
        // start position.
        TranslateAnimation translateAnim = new TranslateAnimation(0, -5, 0, 0);
        translateAnim.setInterpolator(new OvershootInterpolator());
        translateAnim.setDuration(100);
        translateAnim.setRepeatCount(3);
        translateAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnim);
    }


    /**
     * 改变动画View的高度
     * @param view       动画View
     * @param endHeight   结束高度
     */
    public static void animateHeight(final View view, final int endHeight, long duration, Animator.AnimatorListener animationListener) {
        // Read once; before layout this is 0, so the view would grow from nothing.
        int startHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values start at 1, so the first frame is already 1% along: 200 to 0 gives 198,
                // then 50 gives 100.
                float fraction = (float) ((Integer) animation.getAnimatedValue()) / 100;
                IntEvaluator intEvaluator = new IntEvaluator();
                view.getLayoutParams().height = intEvaluator.evaluate(fraction, startHeight, endHeight);
                // Setting the params height alone does not resize the view until requestLayout.
                view.requestLayout();
            }
        });
        if (animationListener != null){
            valueAnimator.addListener(animationListener);
        }
        valueAnimator.setDuration(duration).start();
    }

    /**
     * The fade ends at 100 ms, the 80% shrink about the centre at 150 ms; no fill-after is set, so
     * the final look is left to the caller.
     */
    public static AnimationSet createFadeOut(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        Animation fadeOut = new AlphaAnimation(1, 0); // 从完全可见到完全不可见
        fadeOut.setDuration(100);
        Animation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 小幅缩小
        scale.setDuration(150);
        set.addAnimation(fadeOut);
        set.addAnimation(scale);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    /**
     * Mirror of createFadeOut: 100 ms fade in while growing from 80% to full size about the centre
     * over 150 ms.
     */
    public static AnimationSet createFadeInBounce(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        Animation fadeIn = new AlphaAnimation(0, 1); //从不可见到完全可见
        fadeIn.setDuration(100);
        Animation scale = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 逐渐恢复原始大小
        scale.setDuration(150);
        set.addAnimation(fadeIn);
        set.addAnimation(scale);
        set.setInterpolator(new BounceInterpolator());
        return set;
    }

    public static void playAnimatorSequence(TextView view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator leadingAnimator = ObjectAnimator.ofFloat(view, com.xmbranch.app.TextCipher.decode(""), 0f, 360f);
        leadingAnimator.setDuration(250);
        leadingAnimator.setInterpolator(accelerateInterpolator);

        // Steps two and three both go from 0.2 to 1 over 250 ms and play together after the first,
        // so the sequence lasts about 500 ms.
        ObjectAnimator followingAnimator = ObjectAnimator.ofFloat(view, com.xmbranch.app.TextCipher.decode(""), 0.2f, 1f);
        followingAnimator.setDuration(250);
        followingAnimator.setInterpolator(overshootInterpolator);
        ObjectAnimator finishingAnimator = ObjectAnimator.ofFloat(view, com.xmbranch.app.TextCipher.decode(""), 0.2f, 1f);
        // Only this animator carries the listener; it ends with step two, so its end marks the end
        // of the sequence.
        finishingAnimator.addListener(listener);
        finishingAnimator.setDuration(250);
        finishingAnimator.setInterpolator(overshootInterpolator);
        animatorSet.play(followingAnimator).with(finishingAnimator).after(leadingAnimator);
        animatorSet.start();
    }

    public static AnimationSet createSlideIn(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Offsets are fractions of the view's own size: Y goes from 0 to 1, moving the view down
        // by its full height in 250 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }

    public static AnimationSet createZoomIn(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation  alphaAnimation=new AlphaAnimation(0, 1); //从不可见到完全可见
        // Grows from 50% to full size about the centre over 3000 ms with a bounce.
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 从小放大
        scale.setDuration(3000);
        scale.setFillAfter(true);       //设置动画结束后，保持动画状态
        scale.setFillBefore(false);  //设置动画播放之前的画面状态
        scale.setInterpolator(new BounceInterpolator());
        set.addAnimation(scale);
        return set;
    }

    public static AnimationSet createSlideDown(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Y starts one view height below and returns to 0 over 250 ms, so the view rises into
        // place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }
}
