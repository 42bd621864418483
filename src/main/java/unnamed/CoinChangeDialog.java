/*
 * Shows a dialog with a coin icon and the given text in a TickerView, then flies a floating view
 * from that icon to a target view. The constructor posts startFlyAnimation, which adds the
 * floating view in its own window over the icon, hides the icon and builds a 600 ms animator
 * toward the target, but does not start it. show() queues a cancel after 2000 ms. Any dismissal
 * withdraws that cancel and starts the animator 300 ms later. The animator moves, fades and
 * shrinks the floating view, then removes it and calls the listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.utils.graphics.StatusBarHelper;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;

public class CoinChangeDialog extends Dialog {
    private ValueAnimator animator;
    private ImageView coinIcon;  // 图标
    /**
     * Kept as one instance so the callback that show() hands to DelayedTaskHelper is the same
     * object that onDismissed later passes to removeTask.
     */
    private Runnable dismissRunnable = () -> dismissIfShowing();

    public CoinChangeDialog(Context context, String content, View cateItemView, OnAnimationEndListener listener) {
        super(context, R.style.common_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_change_perceive, null, false);
        coinIcon = view.findViewById(R.id.iv_coin);
        TickerView tvCoin = view.findViewById(R.id.tv_coin);
        tvCoin.setText(StringCipher.encode(""));
        tvCoin.setText(content);
        setContentView(view);

        setOnDismissListener(dialog -> onDismissed(dialog));
        // 开始执行飞入动画
        coinIcon.post(() -> startFlyAnimation(cateItemView, listener));
    }

    private void startAnimation() {
        animator.start();
    }

    private void hideIcon() {
        coinIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns before the animator is built when no target view is given, so animator stays null,
     * dismissal starts nothing and the listener is never called.
     */
    private void startFlyAnimation(final View view, final OnAnimationEndListener listener) {
        if (view == null) {
            return;
        }
        final int[] location = new int[2];
        // Runs from the post queued in the constructor, after the icon has been laid out, so its
        // screen position is already set.
        coinIcon.getLocationOnScreen(location);
        Log.e(StringCipher.encode(""), location[0] + StringCipher.encode("") + location[1]);
        WindowManager manager = (WindowManager) getContext().getSystemService(StringCipher.encode(""));
        // 服务名是隐藏的字符串：取不到 WindowManager 时不飞入，动画直接结束
        if (manager == null) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final View flyView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_change_perceive_2, null);
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.x = location[0];
        // The start y here and the animator's end y both subtract the same status bar height, so
        // both are measured from the same origin.
        params.y = location[1] - StatusBarHelper.getStatusBarHeight(getContext().getResources());
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flyView.setLayoutParams(params);
        manager.addView(flyView, params);
        // Hiding the icon is posted on the floating view so it happens after that view is
        // attached, leaving only one coin visible.
        flyView.post(() -> hideIcon());
        final int[] entry = new int[2];
        view.getLocationOnScreen(entry);
        // Example: icon at (100, 800), status bar 60, target at (20, 200). y runs from 740 to 140.
        // At fraction 0.5, x is 100 - 0.5 * 80 = 60, and alpha and scale are 1 - 0.5 * 0.6 = 0.7.
        // At the end they reach 0.4.
        animator = ValueAnimator.ofInt(params.y, entry[1] - StatusBarHelper.getStatusBarHeight(getContext().getResources()));
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            params.y = (int) animation.getAnimatedValue();
            params.x = (int) (location[0] - animation.getAnimatedFraction() * (location[0] - entry[0]));
            flyView.setAlpha((float) (1 - animation.getAnimatedFraction() * 0.6));
            flyView.setScaleX((float) (1 - animation.getAnimatedFraction() * 0.6));
            flyView.setScaleY((float) (1 - animation.getAnimatedFraction() * 0.6));
            manager.updateViewLayout(flyView, params);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (flyView != null) {
                    // The floating window is removed before the listener runs, so the listener
                    // sees the screen without it.
                    manager.removeViewImmediate(flyView);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    /**
     * Reached from the 2000 ms auto-cancel and from any other dismissal. The flight starts 300 ms
     * after the dialog closes, and only if startFlyAnimation got as far as building the animator.
     */
    private void onDismissed(DialogInterface dialog) {
        DelayedTaskHelper.removeTask(dismissRunnable);
        if (animator == null) {
            return;
        }
        DelayedTaskHelper.postDelayed(() -> startAnimation(), 300);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        window.setWindowAnimations(R.style.perceive_dialog_animation);
    }

    @Override
    public void show() {
        super.show();
        // Schedules the auto-cancel. cancel() fires the dismiss listener, which leads into the
        // flight animation.
        DelayedTaskHelper.postDelayed(dismissRunnable, 2000);
    }

    /**
     * Called once when the flight finishes, or at once when no WindowManager is available.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
