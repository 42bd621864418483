/*
 * List scroll listener that pauses an ImageLoader while the user drags or flings, each controlled
 * by its own flag, and resumes it when scrolling stops. After the loader has been handled, every
 * callback is also forwarded to an optional external listener, which lets this listener be chained
 * in front of another OnScrollListener.
 */
package unnamed;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表滚动控制加载图片的开启关闭，提高性能
 */
public class ScrollPauseListener implements android.widget.AbsListView.OnScrollListener {
    private  final boolean pauseOnScroll;
    private  final boolean pauseOnFling;
    private  final AbsListView.OnScrollListener externalListener;
    /**
     * Not final, but it is only assigned in the four-argument constructor.
     */
    private ImageLoader imageLoader ;
    public ScrollPauseListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        // Delegates with no external listener, so both forwarding null checks skip.
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(this.externalListener != null) {
            this.externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            case SCROLL_STATE_IDLE:
                // Resume runs on every idle state regardless of either flag, so a loader paused
                // elsewhere is also resumed here.
                this.imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if(this.pauseOnScroll) {
                    this.imageLoader.pause();
                }
                break;
            // As the last case it needs no break. States outside these three change nothing but
            // are still forwarded.
            case SCROLL_STATE_FLING:
                if(this.pauseOnFling) {
                    this.imageLoader.pause();
                }
        }

        if(this.externalListener != null) {
            this.externalListener.onScrollStateChanged(view, scrollState);
        }

    }

    public ScrollPauseListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener externalListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }
}
