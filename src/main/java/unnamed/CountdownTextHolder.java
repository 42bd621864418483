/*
 * Keeps a countdown TextView behind a weak reference so subclasses can render into it without
 * keeping the view alive.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class CountdownTextHolder implements Renderer {
	private WeakReference<TextView> mCountdownTvRef;  // 倒计时文本
	
	public CountdownTextHolder(TextView countdownTv) {
		if (countdownTv != null) {
            mCountdownTvRef = new WeakReference<>(countdownTv);
		}
	}
	
	protected TextView getTextView() {
		// Returns null both when the constructor was given null and after the view has been
		// garbage collected, so callers must check.
		return mCountdownTvRef == null ? null : mCountdownTvRef.get();
	}
}
