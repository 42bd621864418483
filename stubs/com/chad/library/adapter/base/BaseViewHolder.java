// Stand-in for BaseRecyclerViewAdapterHelper's (BRVAH, not served on Maven Central) view holder, which the app's item
// providers bind (QuickItemAdapter): a RecyclerView holder of one item's view.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lacks BRVAH's helpers, such as setText.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
