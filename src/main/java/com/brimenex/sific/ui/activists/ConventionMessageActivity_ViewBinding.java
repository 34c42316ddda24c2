/*
 * Binds the message screen's single recycler from the inflated layout into the activity's field,
 * and fails if the view is missing or is not a RecyclerView. unbind nulls the field and then runs
 * the base unbind.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ConventionMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionMessageActivity target;

    public ConventionMessageActivity_ViewBinding(ConventionMessageActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.convention_message_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConventionMessageActivity target = this.target;
        // Throws on a second call, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
