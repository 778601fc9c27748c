// Stand-in for com.zhpan.bannerview.BaseViewHolder (BannerViewPager library, not served by Maven
// Central): the view holder of one banner page.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows the page's data; position is the page index, pageSize the number of pages. */
    public abstract void bindData(T data, int position, int pageSize);
}
