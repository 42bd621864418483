/*
 * Drives the app's custom views and generated bindings directly under Robolectric, with an
 * activity only where a window is needed. The leaf loader is stepped through the main looper by
 * hand, so pending looper work is cleared first and tasks are run one at a time. The refresh
 * header is fed state changes directly, and the bindings are checked for where they attach their
 * roots and how they fail on a layout that lacks a view.
 */
package com.quavafen.stepaward.business.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.AdServer;
import com.obraren.tool.base.databinding.LayoutTitlebarBinding;
import com.obraren.tool.databinding.CommonTitleBarBinding;
import com.quavafen.stepaward.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** The custom views and the generated view bindings. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void leafLoadingAutoPlayTicksOneStepAtATimeAndStops() throws InterruptedException {
        LeafLoadingView view = new LeafLoadingView(app, Robolectric.buildAttributeSet().build());
        view.layout(0, 0, 400, 200);
        view.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        ShadowLooper looper = shadowOf(getMainLooper());
        // the answers to the app start's requests come to the main looper too: they are in before the steps are taken
        AdServer.waitForRequests();
        // Emptying the looper first means the single task run next is the step that auto-play
        // posts, not leftover work.
        looper.idle();
        view.setAutoPlay(true);
        looper.runOneTask();
        // the next step waits its share of the 3 s sweep instead of running at once
        assertEquals(SystemClock.uptimeMillis() + 30, looper.getNextScheduledTaskTime().toMillis());
        view.setAutoPlay(false);
        // Turning auto-play off must also take back the step already posted, not only stop the
        // next one.
        assertFalse(view.progressHandler.hasMessages(16));

        // auto-play stops while the view is out of its window and goes on when it is back
        FrameLayout window = Robolectric.setupActivity(android.app.Activity.class).findViewById(android.R.id.content);
        // Auto-play is switched on before attaching, so the detach and re-attach below alone
        // decide whether a step is pending.
        view.setAutoPlay(true);
        window.addView(view);
        window.removeView(view);
        assertFalse(view.progressHandler.hasMessages(16));
        window.addView(view);
        assertTrue(view.progressHandler.hasMessages(16));
    }

    @Test
    public void refreshHeaderShowsTheStateAndStartsOrStopsItsIcon() {
        // The one-argument constructor hides the top spacer; the two-argument one with true shows
        // it.
        assertEquals(View.GONE, new XmailiHeader(app).findViewById(R.id.top_empty_view).getVisibility());
        XmailiHeader header = new XmailiHeader(app, true);
        assertEquals(View.VISIBLE, header.findViewById(R.id.top_empty_view).getVisibility());
        TextView text = header.findViewById(R.id.tv_refresh_content);
        GifDrawable icon = (GifDrawable) ((GifImageView) header.findViewById(R.id.iv_refresh_icon)).getDrawable();
        // The new state is the last argument, and the layout argument is null, which these calls
        // do not need. Pulling down gives the release prompt with the gif still stopped;
        // refreshing changes the prompt and starts the gif.
        header.onStateChanged(null, RefreshState.Refreshing, RefreshState.PullDownToRefresh);
        assertEquals("松开立即刷新", text.getText().toString());
        assertFalse(icon.isRunning());
        header.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.Refreshing);
        assertEquals("正在刷新", text.getText().toString());
        assertTrue(icon.isRunning());
    }

    @Test
    public void titleBarBindingsInflateTheirLayoutsAndNameAMissingView() {
        LayoutInflater inflater = LayoutInflater.from(app);
        LayoutTitlebarBinding titlebar = LayoutTitlebarBinding.inflate(inflater);
        // The binding keeps the inflated root, so the title view's parent is that same root.
        assertSame(titlebar.getRoot(), titlebar.tvTitle.getParent());
        FrameLayout parent = new FrameLayout(app);
        // With attach set to true, the root is added to the given parent as its first child.
        CommonTitleBarBinding common = CommonTitleBarBinding.inflate(inflater, parent, true);
        assertSame(common.getRoot(), parent.getChildAt(0));
        assertSame(common.rlBg, common.title.getParent());
        try {
            // Binding an empty layout fails on the first required view that cannot be found, and
            // the message ends with that view's resource name.
            LayoutTitlebarBinding.bind(new RelativeLayout(app));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/img_back"));
        }
    }
}
