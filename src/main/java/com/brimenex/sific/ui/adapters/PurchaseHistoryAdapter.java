/*
 * Lists purchase records with their picture, price, product name, live or recorded type and
 * validity period, and supports a multi-select edit mode. setEditable shows or hides each row's
 * check box and rebinds every row. The check state lives in each DataBean: the holder's listener
 * writes taps into it, and setAllChecked sets it for every record. getCheckedIds then joins the
 * fids of the checked records with commas.
 */
package com.brimenex.sific.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseRecyclerAdapter<PurchaseHistoryBean.DataBean, PurchaseHistoryAdapter.ViewHolder> {

    /**
     * While true, rows show their check boxes. Only setEditable changes it, and it also rebinds
     * every row.
     */
    private boolean editable;

    public PurchaseHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, PurchaseHistoryBean.DataBean data) {
        bindPurchaseHistory(holder, data);
    }

    protected void bindPurchaseHistory(ViewHolder holder, PurchaseHistoryBean.DataBean bean) {
        ImageView portraitView = holder.getView(R.id.item_purchase_history_icon);
        // The URL kept as a tag skips reloading when a recycled row already shows the same
        // picture. getAppImageUrl must not be null, since equals is called on it.
        if (!bean.getAppImageUrl().equals(portraitView.getTag(R.id.item_purchase_history_icon))) {
            ImageLoader.loadRoundedImage(mContext, bean.getAppImageUrl(), portraitView);
            portraitView.setTag(R.id.item_purchase_history_icon, bean.getAppImageUrl());
        }
        holder.setText(R.id.item_purchase_history_price, "¥" + bean.getPricePurchase());
        holder.setText(R.id.item_purchase_history_title, bean.getProductName());
        //1为直播，2为录播
        if (bean.getProductType() == 1) {
            holder.setText(R.id.item_purchase_history_type, "直播");
        } else if (bean.getProductType() == 2) {
            holder.setText(R.id.item_purchase_history_type, "录播");
        }
        // Shown as start date 至 end date, with both trimmed to yyyy-MM-dd.
        holder.setText(R.id.item_purchase_history_time, TimeUtils.convertDateFormat(bean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                + " 至 " + TimeUtils.convertDateFormat(bean.getExpireTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

        holder.checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The state comes from the bean, so a recycled row shows its own record's selection.
        holder.checkBox.setChecked(bean.isChecked());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * Marks every record, then rebinds so all the check boxes follow.
     */
    public void setAllChecked(boolean allChecked) {
        List<PurchaseHistoryBean.DataBean> purchases = getData();
        for (int i = 0, s = purchases.size(); i < s; i++) {
            purchases.get(i).setChecked(allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * For example, checked fids 12 and 40 give "12,40" once the trailing comma is deleted. With
     * nothing checked the result is an empty string.
     */
    public String getCheckedIds() {
        StringBuilder builder = new StringBuilder();
        List<PurchaseHistoryBean.DataBean> purchases = getData();
        for (int i = 0, s = purchases.size(); i < s; i++) {
            if (purchases.get(i).isChecked()) {
                builder.append(purchases.get(i).getFid());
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
        return position;
    }

    public final class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {

        public final CheckBox checkBox = getView(R.id.item_purchase_history_choosing);

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves the tap in the bean at the row's current position, so the state survives
            // recycling and getCheckedIds sees it.
            getData().get(getLayoutPosition()).setChecked(isChecked);
        }
    }
}
