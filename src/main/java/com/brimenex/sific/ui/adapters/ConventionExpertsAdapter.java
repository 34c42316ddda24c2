/*
 * Lists experts with a circular portrait and a name, and finds the first expert whose letters
 * field starts with a given letter. The base adapter is used without type arguments, so items
 * arrive as Object and are cast to ExpertBean both when binding and when searching.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class ConventionExpertsAdapter extends BaseRecyclerAdapter {

    public ConventionExpertsAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, ConventionExpertsBean.ExpertBean bean) {
        ImageView itemPic = holder.getView(R.id.item_experts_portrait);
        ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), itemPic);
        holder.setText(R.id.item_experts_name, bean.getExpertName());
    }

    /**
     * Scans in list order and returns the first match, comparing the upper-cased first char of
     * getLetters with the given int code. For example, 'B' (66) matches an expert whose letters
     * start with "b", because upper-casing gives 'B'. Returns -1 when nothing matches or the list
     * is empty.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            ConventionExpertsBean.ExpertBean expert = (ConventionExpertsBean.ExpertBean) getData().get(i);
            char firstChar = expert.getLetters().toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindItem(holder, (ConventionExpertsBean.ExpertBean) data);
    }
}
