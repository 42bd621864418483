/*
 * Keeps at most one tip window at a time in a process-wide singleton. showTip removes any current
 * tip, inflates a new binding, fills in the icon and text, and adds its root to the WindowManager
 * as an overlay. dismissTip removes that view and clears the binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obraren.tool.base.databinding.HuyiWindowVideoTipBinding;

import net.talrolor.BaseApp;

/**
 * 看视频时屏幕顶部的提示（图标与文字），放在悬浮窗里，盖在视频页之上
 */
public class GuideTipManager {

    private static final GuideTipManager INSTANCE = new GuideTipManager();

    /**
     * Non-null exactly while a tip view is attached; dismissTip relies on this to avoid removing a
     * view twice.
     */
    private HuyiWindowVideoTipBinding tipBinding;

    public static GuideTipManager getInstance() {
        return INSTANCE;
    }

    /**
     * 显示提示，替换正在显示的那条
     */
    public void showTip(Spanned message, int iconRes) {
        dismissTip();
        Context context = BaseApp.Companion.get();
        tipBinding = HuyiWindowVideoTipBinding.inflate(LayoutInflater.from(context));
        tipBinding.ivIcon.setImageResource(iconRes);
        tipBinding.tvMessage.setText(message);
        // Overlay windows need the draw-over-other-apps permission. From Android O apps may only
        // use TYPE_APPLICATION_OVERLAY for them, and older versions use TYPE_PHONE. The
        // not-focusable and not-touchable flags let keys and touches pass to the video page
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // With full width and wrap-content height, TOP pins the tip as a strip along the top edge.
        params.gravity = Gravity.TOP;
        windowManager().addView(tipBinding.getRoot(), params);
    }

    public void dismissTip() {
        if (tipBinding != null) {
            windowManager().removeView(tipBinding.getRoot());
            tipBinding = null;
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) BaseApp.Companion.get().getSystemService(Context.WINDOW_SERVICE);
    }
}
