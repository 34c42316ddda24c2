/*
 * Binds collection entries to list rows and adds an edit mode. In edit mode each row's checkbox
 * shows a selection drawable, and a checked row gets a translucent overlay. The checked flag lives
 * on each bean: the holder's checkbox listener writes each toggle back into the data list at its
 * layout position, setAllChecked rewrites every bean, and getCheckedIds reads the flags back as a
 * comma-joined string of fids. setEditMode and setAllChecked each end with a full rebind so every
 * row picks up the new state.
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
import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

import java.util.List;

public class CollectionAdapter extends BaseRecyclerAdapter<CollectionBean, CollectionAdapter.ViewHolder> {
    /**
     * Read by both bindItem and the holder's listener, and changed only through setEditMode, which
     * rebinds every row afterwards.
     */
    private boolean editMode;

    public CollectionAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(ViewHolder holder, CollectionBean bean) {
        ImageView itemPic = holder.getView(R.id.item_training_pic);
        // only reload the picture when its url changed
        if (!bean.getAppImageUrl().equals(itemPic.getTag(R.id.item_training_pic))) {
            ImageLoader.loadRoundedImage(mContext, bean.getAppImageUrl(), itemPic);
            // The url is stored as a tag keyed by the view's own id so the next bind can compare
            // against it; a fresh view has no tag, so equals returns false and the first bind
            // always loads.
            itemPic.setTag(R.id.item_training_pic, bean.getAppImageUrl());
        }
        holder.setText(R.id.item_training_type, bean.getClassName());
        holder.setText(R.id.item_training_title, bean.getProductName());

        // In edit mode the checkbox gets the selector drawable on its right; outside it the
        // drawable is removed and the overlay cleared.
        if (editMode) {
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_choosing_white, 0);
        } else {
            holder.foregroundLayout.setForeground(null);
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The overlay appears only for a checked bean while editing; the else branch clears it
        // because the row may be recycled from a checked one.
        if (bean.isChecked() && editMode) {
            holder.foregroundLayout.setForeground(ContextCompat.getDrawable(mContext, R.color.color_64white));
        } else {
            holder.foregroundLayout.setForeground(null);
        }
        // The checkbox is the same view as the title, since both use the item_training_title id,
        // so this sets that view's text again.
        holder.checkBox.setText(bean.getProductName());
        // When the state differs, setChecked fires onCheckedChanged, which writes the value back
        // to the bean at the holder's layout position and updates the overlay.
        holder.checkBox.setChecked(bean.isChecked());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Sets every bean's flag and then rebinds all rows so checkboxes and overlays follow; an empty
     * list only triggers the rebind.
     */
    public void setAllChecked(boolean allChecked) {
        List<CollectionBean> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            data.get(i).setChecked(allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the fids of checked beans in list order, e.g. beans with fids 3, 5 and 7 where 3 and 7
     * are checked build "3,7," and return "3,7".
     */
    public String getCheckedIds() {
        StringBuilder builder = new StringBuilder();
        List<CollectionBean> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).isChecked()) {
                builder.append(data.get(i).getFid());
                builder.append(",");
            }
        }
        // Drops the trailing comma; with nothing checked the builder is empty and the result is
        // the empty string.
        if (!TextUtils.isEmpty(builder)) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Uses the position as the id, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(ViewHolder holder, CollectionBean data) {
        bindItem(holder, data);
    }

    /**
     * Inner class, so the listener can reach the adapter's data list, editMode and context.
     */
    public final class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {
        private final FrameLayout foregroundLayout;
        public final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            foregroundLayout = getView(R.id.item_training_foreground);
            checkBox = getView(R.id.item_training_title);
            checkBox.setOnCheckedChangeListener(this);
        }

        /**
         * Writes the toggle back to the bean at this holder's layout position and mirrors it in
         * the overlay while editing.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            getData().get(getLayoutPosition()).setChecked(isChecked);
            if (isChecked && editMode) {
                foregroundLayout.setForeground(ContextCompat.getDrawable(mContext, R.color.color_64white));
            } else {
                foregroundLayout.setForeground(null);
            }
        }
    }
}
