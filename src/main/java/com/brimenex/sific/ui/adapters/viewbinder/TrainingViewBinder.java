/*
 * Binds one training-video card from a HomeBean.VideoBean. It fills a rounded image, class name
 * and product name, and adds a click that opens PlayerActivity for the item's fid. The Context
 * comes from the parent captured in createViewHolder, so creation must come before binding.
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
import com.brimenex.sific.ui.activists.PlayerActivity;

public class TrainingViewBinder extends ItemViewBinder{

    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindTraining((BaseViewHolder) viewHolder, (HomeBean.VideoBean) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new BaseViewHolder(inflater.inflate(R.layout.item_training, parent, false));
    }

    protected void bindTraining(BaseViewHolder viewHolder, final HomeBean.VideoBean videoBean) {
        ImageView imageView = viewHolder.getView(R.id.item_training_pic);
        ImageLoader.loadRoundedImage(context, videoBean.getAppImageUrl(), imageView);
        viewHolder.setText(R.id.item_training_type, videoBean.getClassName());
        viewHolder.setText(R.id.item_training_title, videoBean.getProductName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument 2 is the same value the banner click passes for training
                // links, so both entry points open the player the same way.
                PlayerActivity.getInstance(context, videoBean.getFid(),2);
            }
        });
    }

}
