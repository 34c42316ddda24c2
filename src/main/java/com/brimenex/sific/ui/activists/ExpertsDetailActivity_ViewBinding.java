/*
 * Looks up the expert screen's portrait and three text views by id and stores them in the
 * activity's fields. unbind sets them back to null and throws if the binding was already cleared;
 * there is no click handling here.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ExpertsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExpertsDetailActivity target;

    public ExpertsDetailActivity_ViewBinding(ExpertsDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, with the quoted text
        // naming the field.
        target.mExpertsPortrait = Utils.findRequiredViewAsType(source, R.id.experts_detail_portrait, "field 'mExpertsPortrait'", ImageView.class);
        target.mExpertsName = Utils.findRequiredViewAsType(source, R.id.experts_detail_name, "field 'mExpertsName'", TextView.class);
        target.mExpertsJobs = Utils.findRequiredViewAsType(source, R.id.experts_detail_jobs, "field 'mExpertsJobs'", TextView.class);
        target.mExpertsDetail = Utils.findRequiredViewAsType(source, R.id.experts_detail_detail, "field 'mExpertsDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpertsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared before the superclass releases its own bindings.
        target.mExpertsPortrait = null;
        target.mExpertsName = null;
        target.mExpertsJobs = null;
        target.mExpertsDetail = null;

        super.unbind();
    }
}
