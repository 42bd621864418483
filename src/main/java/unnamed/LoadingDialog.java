/*
 * Shows a non-cancelable loading dialog that plays a Lottie animation, cycles its text every 500
 * ms and closes itself five seconds after it starts. onCreate creates animationTimer and queues
 * the text animation on the TextView, and onStart schedules dismissTask through DelayedTaskHelper.
 * dismiss cancels both the timer and the pending dismissTask, so neither outlives the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog extends Dialog {
    private Timer animationTimer;
    /**
     * Cycles 1, 2, 3, 0: on 0 no text is set and the previous one stays, so one round takes four
     * ticks, two seconds.
     */
    private int textIndex = 1;
    private StringBuilder textBuilder = new StringBuilder();
    
    /**
     * Kept in a field so dismiss can cancel the same Runnable instance that onStart scheduled.
     */
    private Runnable dismissTask = () -> dismissIfShowing();
    
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        setCancelable(false);
    }
    
    private void startTextAnimation(TextView textView) {
        // If dismiss has already run and cleared the timer, no animation is scheduled.
        if (animationTimer != null) {
            animationTimer.schedule(new TimerTask() {
                private void updateText(TextView textView) {
                    textIndex = textIndex % 4;
                    if (textIndex == 1) {
                        textView.setText(StringCipher.encode(""));
                    } else if (textIndex == 2) {
                        textView.setText(StringCipher.encode(""));
                    } else if (textIndex == 3) {
                        textView.setText(StringCipher.encode(""));
                    }
                    textIndex++;
                }

                @Override
                public void run() {
                    // The timer runs tasks on its own background thread, so the text change is
                    // posted to the view's UI thread.
                    textView.post(() -> updateText(textView));
                }
            }, 0, 500);
        }
    }
    
    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Cancel and purge stop further ticks, and nulling the field stops a still-queued
        // startTextAnimation from scheduling anything.
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer.purge();
        }
        animationTimer = null;
        DelayedTaskHelper.cancel(dismissTask);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_transition, null);
        setContentView(contentView);
        animationTimer = new Timer();
        
        // 初始化动画
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_view);
        // The animation is loaded and played 300 ms after the dialog is created.
        lottieAnimationView.postDelayed(() -> {
            // 动画文件名是隐藏的字符串，应用里没有这个文件：加载失败时只记下错误，不让 Lottie 抛出
            lottieAnimationView.setFailureListener(Throwable::printStackTrace);
            lottieAnimationView.setAnimation(StringCipher.encode(""));
            lottieAnimationView.playAnimation();
        }, 300);
        
        // 初始化文字动态效果
        TextView loadingTextView = findViewById(R.id.loading_text);
        // Queued on the view so the timer is scheduled after onCreate returns.
        loadingTextView.post(() -> startTextAnimation(loadingTextView));
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Scheduled again on every onStart; dismiss removes it, so an earlier manual dismiss
        // cancels the timeout.
        DelayedTaskHelper.schedule(dismissTask, 5000);
    }
}
