/*
 * Binds the section-title row of the home list. The Category's string resource becomes the title,
 * and that title's text chooses the row's top and bottom margins. A tap on the "more" view posts a
 * MainEvent on the default EventBus. Both the margins and the click action come from comparing the
 * title with the convention, training and live strings, so any title whose text matches one of
 * those gets that behaviour.
 */
package com.brimenex.sific.ui.adapters.viewbinder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.bean.eventbus.MainEvent;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.adapter.multi.ItemViewBinder;
import com.brimenex.sific.common.util.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

public class CategoryTitleViewBinder extends ItemViewBinder {

    /**
     * Taken from the parent in createViewHolder. bindCategory reads strings through it, so a
     * holder must have been created before any bind.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindCategory((BaseViewHolder) viewHolder, (HomeBean.Category) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new BaseViewHolder(inflater.inflate(R.layout.item_home_type_title, parent, false));
    }

    protected void bindCategory(BaseViewHolder viewHolder, HomeBean.Category category) {
        final String title = context.getString(category.getTitle());
        TextView textView = viewHolder.getView(R.id.item_home_type_title);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // A recycled row keeps the margins of its last title, so both start from 0.
        params.topMargin = 0;
        params.bottomMargin = 0;
        // Convention gets only a 15sp top gap, training only a 5sp bottom gap, live a 5sp top and
        // a 4sp bottom gap, and any other title a 10sp top gap. Each value is converted from sp to
        // pixels.
        if (context.getString(R.string.main_convention).equals(title)) {
            params.topMargin = DisplayUtils.spToPx(context, 15.0F);
        } else if (context.getString(R.string.main_training).equals(title)) {
            params.bottomMargin = DisplayUtils.spToPx(context, 5.0F);
        } else if (context.getString(R.string.main_live).equals(title)) {
            params.topMargin = DisplayUtils.spToPx(context, 5.0F);
            params.bottomMargin = DisplayUtils.spToPx(context, 4.0F);
        } else {
            params.topMargin = DisplayUtils.spToPx(context, 10.0F);
        }
        textView.setLayoutParams(params);
        textView.setText(title);
        // The listener is replaced on every bind, so a recycled row acts on its current title.
        // Each of the three known titles posts a MainEvent with its own number, and any other
        // title posts nothing.
        viewHolder.getView(R.id.item_home_type_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getString(R.string.main_convention).equals(title)) {
                    EventBus.getDefault().post(new MainEvent(1));
                } else if (context.getString(R.string.main_training).equals(title)) {
                    EventBus.getDefault().post(new MainEvent(4));
                } else if (context.getString(R.string.main_live).equals(title)) {
                    EventBus.getDefault().post(new MainEvent(3));
                }
            }
        });
    }

}
