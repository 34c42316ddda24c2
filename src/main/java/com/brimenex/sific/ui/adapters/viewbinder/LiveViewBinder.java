/*
 * Binds one live-session card from a HomeBean.LiveBean. It fills a cropped image, title, play
 * count, lecturer, start time and class name, and adds a click that opens LiveActivity with the
 * item's fid. As in the other binders, the Context is the parent's, captured when the holder is
 * created.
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
import com.brimenex.sific.ui.activists.LiveActivity;

public class LiveViewBinder extends ItemViewBinder {

    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindLive((BaseViewHolder) viewHolder, (HomeBean.LiveBean) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new BaseViewHolder(inflater.inflate(R.layout.item_live, parent, false));
    }

    protected void bindLive(BaseViewHolder viewHolder, final HomeBean.LiveBean liveBean) {
        ImageView imageView = viewHolder.getView(R.id.item_live_pic);
        ImageLoader.loadImageCropped(context, liveBean.getAppImageUrl(), imageView);
        viewHolder.setText(R.id.item_live_title, liveBean.getTitle());
        viewHolder.setText(R.id.item_live_count, String.valueOf(liveBean.getPlayCount()));
        // The lecturer label "讲师：" is prefixed in code before the expert's name.
        viewHolder.setText(R.id.item_live_lecturer, "讲师：" + liveBean.getExpertName());
        // The start date, read as "yyyy-MM-dd HH:mm:ss", is shown to the minute, dropping the
        // seconds.
        viewHolder.setText(R.id.item_live_time, TimeUtils.convertDateFormat(liveBean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        viewHolder.setText(R.id.item_live_type, liveBean.getClassName());
        // Replaced on every bind, so the click opens the session currently shown in the row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.getInstance(context, liveBean.getFid());
            }
        });
    }

}
