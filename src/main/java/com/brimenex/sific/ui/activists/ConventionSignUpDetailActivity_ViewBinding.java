/*
 * Binds the nine text views of the sign-up detail screen to the activity's fields by id when the
 * binding is constructed, and sets them back to null in unbind. There is no click handling here;
 * the superclass constructor runs first, and the superclass unbind runs last.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ConventionSignUpDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set from construction until unbind; null marks the binding as already cleared.
     */
    private ConventionSignUpDetailActivity target;

    public ConventionSignUpDetailActivity_ViewBinding(ConventionSignUpDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is absent or its view is not a TextView, and the quoted
        // text names the field in the message. A layout change therefore fails at bind time rather
        // than showing up later as a null field.
        target.mSignUpDetailName = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_name, "field 'mSignUpDetailName'", TextView.class);
        target.mSignUpDetailTel = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_tel, "field 'mSignUpDetailTel'", TextView.class);
        target.mSignUpDetailPayStatus = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_pay_status,
                "field 'mSignUpDetailPayStatus'", TextView.class);
        target.mSignUpDetailTitle = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_title, "field 'mSignUpDetailTitle'", TextView.class);
        target.mSignUpDetailHost = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_host, "field 'mSignUpDetailHost'", TextView.class);
        target.mSignUpDetailLocation = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_location,
                "field 'mSignUpDetailLocation'", TextView.class);
        target.mSignUpDetailPrice = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_price,
                "field 'mSignUpDetailPrice'", TextView.class);
        target.mSignUpDetailBillType = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_bill_type,
                "field 'mSignUpDetailBillType'", TextView.class);
        target.mSignUpDetailPayType = Utils.findRequiredViewAsType(source, R.id.sign_up_detail_pay_type,
                "field 'mSignUpDetailPayType'", TextView.class);
    }

    @Override
    public void unbind() {
        ConventionSignUpDetailActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With every field set to null, the activity holds no references to views of the discarded
        // layout.
        target.mSignUpDetailName = null;
        target.mSignUpDetailTel = null;
        target.mSignUpDetailPayStatus = null;
        target.mSignUpDetailTitle = null;
        target.mSignUpDetailHost = null;
        target.mSignUpDetailLocation = null;
        target.mSignUpDetailPrice = null;
        target.mSignUpDetailBillType = null;
        target.mSignUpDetailPayType = null;

        // Superclass bindings are released only after this class's own.
        super.unbind();
    }
}
