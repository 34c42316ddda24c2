/*
 * Binds one convention card on the home list from a HomeBean.ConventionBean. It fills a rounded
 * image, name, digest, start day and class name, and adds a click that opens
 * ConventionInfoActivity for the item's fid. The Context used for loading and navigation is the
 * parent's, captured in createViewHolder.
 */
package com.brimenex.sific.ui.adapters.viewbinder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.adapter.multi.ItemViewBinder;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.ui.activists.ConventionInfoActivity;

public class ConventionViewBinder extends ItemViewBinder {

    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindConvention((BaseViewHolder) viewHolder, (HomeBean.ConventionBean) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new BaseViewHolder(inflater.inflate(R.layout.item_convention, parent, false));
    }

    protected void bindConvention(BaseViewHolder viewHolder, final HomeBean.ConventionBean conventionBean) {
        ImageView imageView = viewHolder.getView(R.id.item_convention_pic);
        ImageLoader.loadRoundedImage(context, conventionBean.getAppImageUrl(), imageView);
        viewHolder.setText(R.id.item_convention_title, conventionBean.getConventionName());
        viewHolder.setText(R.id.item_convention_content, conventionBean.getDigest());
        // The start time is read as "yyyy-MM-dd HH:mm:ss" and shown with only its date part.
        viewHolder.setText(R.id.item_convention_time, TimeUtils.convertDateFormat(conventionBean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        viewHolder.setText(R.id.item_convention_type, conventionBean.getClassName());
        // conventionBean is final so the listener captures the bean of this bind. A recycled row
        // gets a new listener carrying its new bean.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConventionInfoActivity.getInstance(context, conventionBean.getFid());
            }
        });
    }

}
