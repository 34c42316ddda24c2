/*
 * Looks up the five input and button views of the password-reset layout and stores them in the
 * activity. The send-code and confirm views both get listeners that call onViewClicked. unbind
 * reverses all of this.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  /**
   * Kept so unbind can remove the click listener from the send-code view.
   */
  private View viewSendCode;

  private View viewConfirm;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    // The view is found once and then used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
    viewSendCode = view;
    // A debouncing listener drops rapid repeated taps, so a double tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mAgainPassword = Utils.findRequiredViewAsType(source, R.id.again_password, "field 'mAgainPassword'", EditText.class);
    // The confirm view is handled the same way and calls the same onViewClicked, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.confirm, "field 'mComplete'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind; this.target is cleared right after, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.mAccount = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mPassword = null;
    target.mAgainPassword = null;
    target.mComplete = null;

    // The listeners are removed because each one holds a reference to the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base binding's own cleanup runs last.
    super.unbind();
  }
}
