/*
 * Lists training records as picture cards whose title is a check box, with a multi-select edit
 * mode. In edit mode the check box shows a check drawable on its right, and checked cards get a
 * translucent white foreground; outside edit mode both are cleared. Check state lives in each
 * DataBean. The holder's listener writes each tap into it and updates the overlay at once.
 * setAllChecked sets every record and rebinds, and getCheckedIds joins the checked fids with
 * commas.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.TrainingHistoryBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

import java.util.List;

public class TrainingHistoryAdapter extends BaseRecyclerAdapter<TrainingHistoryBean.DataBean, TrainingHistoryAdapter.ViewHolder> {

    /**
     * While true, cards show the check drawable and checked cards get the overlay. Only
     * setEditable changes it, and it also rebinds every row.
     */
    private boolean editable;

    public TrainingHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, TrainingHistoryBean.DataBean data) {
        bindTraining(holder, data);
    }

    protected void bindTraining(ViewHolder holder, TrainingHistoryBean.DataBean bean) {
        ImageView imageView = holder.getView(R.id.item_training_pic);
        // The URL kept as a tag skips reloading when a recycled card already shows the same
        // picture. getAppImageUrl must not be null.
        if (!bean.getAppImageUrl().equals(imageView.getTag(R.id.item_training_pic))) {
            ImageLoader.loadRoundedImage(mContext, bean.getAppImageUrl(), imageView);
            imageView.setTag(R.id.item_training_pic, bean.getAppImageUrl());
        }
        holder.setText(R.id.item_training_type, bean.getClassName());
        holder.setText(R.id.item_training_title, bean.getProductName());

        if (editable) {
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_choosing_white, 0);
        } else {
            // Outside edit mode the overlay is also cleared here; the next block then sets it for
            // every case.
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.foregroundLayout.setForeground(null);
        }
        // The overlay appears only when the record is checked and the list is in edit mode.
        if (bean.isChecked() && editable) {
            holder.foregroundLayout.setForeground(ContextCompat.getDrawable(mContext, R.color.color_64white));
        } else {
            holder.foregroundLayout.setForeground(null);
        }
        holder.checkBox.setText(bean.getProductName());
        // The state comes from the bean, so recycled cards show their own record's selection.
        holder.checkBox.setChecked(bean.isChecked());
    }

    /**
     * Rebinds every row so the drawables and overlays follow the new mode.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Marks every record, then rebinds so the check boxes and overlays follow.
     */
    public void setAllChecked(boolean allChecked) {
        List<TrainingHistoryBean.DataBean> trainings = getData();
        for (int i = 0, s = trainings.size(); i < s; i++) {
            trainings.get(i).setChecked(allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * For example, checked fids 5 and 9 give "5,9" once the trailing comma is deleted. With
     * nothing checked the result is an empty string.
     */
    public String getCheckedIds() {
        StringBuilder builder = new StringBuilder();
        List<TrainingHistoryBean.DataBean> trainings = getData();
        for (int i = 0, s = trainings.size(); i < s; i++) {
            if (trainings.get(i).isChecked()) {
                builder.append(trainings.get(i).getFid());
                builder.append(",");
            }
        }
        if (!TextUtils.isEmpty(builder)) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name slots in the list, not records.
        return position;
    }

    public final class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final FrameLayout foregroundLayout = getView(R.id.item_training_foreground);
        public final CheckBox checkBox = getView(R.id.item_training_title);

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves the tap in the bean at the row's current position, so the state survives
            // recycling and getCheckedIds sees it.
            getData().get(getLayoutPosition()).setChecked(isChecked);
            // Updates the overlay at once on a tap while editing, without waiting for a rebind.
            if (isChecked && editable) {
                foregroundLayout.setForeground(ContextCompat.getDrawable(mContext, R.color.color_64white));
            } else {
                foregroundLayout.setForeground(null);
            }
        }
    }
}
