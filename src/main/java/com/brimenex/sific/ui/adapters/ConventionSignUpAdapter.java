/*
 * Lists conventions the user signed up for, with a checkbox shown only in edit mode. Each bean
 * holds its own checked flag: the holder's listener writes toggles back by layout position,
 * setAllChecked rewrites every flag, and getCheckedIds joins the checked convention ids with
 * commas. Changing the mode or checking all triggers a full rebind so the checkboxes follow.
 */
package com.brimenex.sific.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;

import java.util.List;

public class ConventionSignUpAdapter extends BaseRecyclerAdapter<ConventionSignUpBean.DataBean, ConventionSignUpAdapter.ViewHolder> {
    /**
     * Read in bindItem and changed only through setEditMode, which rebinds every row afterwards.
     */
    private boolean editMode;

    public ConventionSignUpAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(ViewHolder holder, ConventionSignUpBean.DataBean bean) {
        holder.setText(R.id.item_convention_sign_title, bean.getConventionName());
        // GONE removes the checkbox from layout outside edit mode, but its checked state is still
        // set below.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // When the state differs, setChecked fires the holder's listener, which writes the same
        // value back to the bean at its layout position.
        holder.checkBox.setChecked(bean.isChecked());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Sets every bean's flag and then rebinds all rows; an empty list only triggers the rebind.
     */
    public void setAllChecked(boolean allChecked) {
        List<ConventionSignUpBean.DataBean> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            data.get(i).setChecked(allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins checked convention ids in list order, e.g. ids 4 and 9 checked out of 4, 6 and 9 build
     * "4,9," and return "4,9".
     */
    public String getCheckedIds() {
        StringBuilder builder = new StringBuilder();
        List<ConventionSignUpBean.DataBean> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).isChecked()) {
                builder.append(data.get(i).getConventionId());
                builder.append(",");
            }
        }
        // Drops the trailing comma; with nothing checked the result is the empty string.
        if (!TextUtils.isEmpty(builder)) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    protected void convert(ViewHolder holder, ConventionSignUpBean.DataBean data) {
        bindItem(holder, data);
    }

    /**
     * Inner class, so the listener can reach the adapter's data list.
     */
    public final class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {
        public final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = getView(R.id.item_convention_sign_choosing);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getLayoutPosition selects the bean, so the flag persists in the data and a later
            // rebind reproduces it.
            getData().get(getLayoutPosition()).setChecked(isChecked);
        }
    }
}
