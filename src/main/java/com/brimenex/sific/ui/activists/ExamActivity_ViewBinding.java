/*
 * Binds the exam screen's title, prompt and expandable list to the activity's fields by id, and
 * sends clicks on the submit button to onViewClicked through a debouncing listener. unbind clears
 * the fields and the listener and may run only once.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.NestedExpandableListView;

public class ExamActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamActivity target;
    /**
     * Kept so that unbind can remove the submit listener.
     */
    private View submitView;

    public ExamActivity_ViewBinding(final ExamActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mExamTitle = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'mExamTitle'", TextView.class);
        target.mExamPrompt = Utils.findRequiredViewAsType(source, R.id.exam_prompt, "field 'mExamPrompt'", TextView.class);
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.exam_list, "field 'mExpandableListView'",
                NestedExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.exam_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExamActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExamTitle = null;
        target.mExamPrompt = null;
        target.mExpandableListView = null;

        // Removing the listener ends the submit view's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
