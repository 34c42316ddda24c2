/*
 * Binds the experts-meeting screen's portrait image, name text and list from the inflated layout
 * into the activity's fields, and sends taps on the portrait to the activity's onViewClicked.
 * Every lookup is required, so the constructor fails if a view is missing or has another type.
 * unbind clears the fields and the click listener, and it may run only once.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ConventionExpertsMeetingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionExpertsMeetingActivity target;

    /**
     * Kept apart from target.mPortrait so unbind can still remove the click listener after the
     * activity field has been nulled.
     */
    private View portraitView;

    public ConventionExpertsMeetingActivity_ViewBinding(ConventionExpertsMeetingActivity target, View source) {
        super(target, source);
        this.target = target;

        View portrait;
        target.mPortrait = Utils.castView((portrait = Utils.findRequiredView(source, R.id.experts_meeting_portrait, "field 'mPortrait' and method 'onViewClicked'")), R.id.experts_meeting_portrait, "field 'mPortrait'", ImageView.class);
        portraitView = portrait;
        // Butter Knife's debouncing listener drops repeated taps that arrive in quick succession
        // before it calls onViewClicked.
        portrait.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mName = Utils.findRequiredViewAsType(source, R.id.experts_meeting_name, "field 'mName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.experts_meeting_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConventionExpertsMeetingActivity target = this.target;
        // A second unbind fails here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPortrait = null;
        target.mName = null;
        target.mRecyclerView = null;

        portraitView.setOnClickListener(null);
        portraitView = null;

        super.unbind();
    }
}
