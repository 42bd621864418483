/*
 * Describes one item type for a list adapter and holds its context and data. Subclasses supply the
 * item count, the layout resource and the binding. Clicks do nothing by default, and long clicks
 * return false, leaving the press unconsumed.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class QuickItemAdapter<T, V extends BaseViewHolder> {
    public Context context;
    public List<T> data;

    /**
     * 获取item的个数
     */
    public abstract int getItemCount();

    /**
     * 具体布局
     */
    public abstract int getLayoutResId();

    /**
     * 数据绑定
     */
    public abstract void convert(V holder, T data, int itemPosition);

    /**
     * 点击监听
     */
    public void onItemClick(V holder, T data, int itemPosition){

    }

    /**
     * 长按监听
     */
    public boolean onItemLongClick(V holder, T data, int itemPosition){
        return false;
    }

}
