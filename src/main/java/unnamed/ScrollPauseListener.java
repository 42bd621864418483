package unnamed;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.u1b8e;

/**
 * 列表滚动控制加载图片的开启关闭，提高性能
 */
public class ScrollPauseListener implements android.widget.AbsListView.OnScrollListener {
    private  final boolean pauseOnScroll;
    private  final boolean pauseOnFling;
    private  final AbsListView.OnScrollListener externalListener;
    private com.nostra13.universalimageloader.core.u1b8e imageLoader ;
    public ScrollPauseListener(com.nostra13.universalimageloader.core.u1b8e imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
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
                this.imageLoader.ܦ();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if(this.pauseOnScroll) {
                    this.imageLoader.ⴒ();
                }
                break;
            case SCROLL_STATE_FLING:
                if(this.pauseOnFling) {
                    this.imageLoader.ⴒ();
                }
        }

        if(this.externalListener != null) {
            this.externalListener.onScrollStateChanged(view, scrollState);
        }

    }

    public ScrollPauseListener(u1b8e imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener externalListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }
}
