/*
 * Only the constructor exists here; the library's BaseViewHolder also has view helpers such as
 * getView and setText.
 */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the adapter library's view holder (BaseRecyclerViewAdapterHelper 2.x is not served).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
