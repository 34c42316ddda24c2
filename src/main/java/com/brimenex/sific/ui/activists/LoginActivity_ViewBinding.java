/*
 * Wires LoginActivity's views from a source view into its fields. Clicks on the login button, the
 * forgot text and the register view all go to one method, target.onViewClicked, which gets the
 * clicked View so it can tell them apart. The constructor looks up each view and attaches its
 * listener, and unbind later clears the fields and detaches those same listeners, so the two must
 * be kept in step when a view is added or removed.
 */
package com.brimenex.sific.ui.activists;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listeners; the register view has no field in the activity,
   * so registerView is its only reference here.
   */
  private View loginView;
  private View forgetView;
  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is of another
    // type, so the layout and these ids must match.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", Button.class);
    loginView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mLoginAccount'", EditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'mLoginForget' and method 'onViewClicked'");
    target.mLoginForget = Utils.castView(view, R.id.login_forget, "field 'mLoginForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind fails here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mLogin = null;
    target.mLoginAccount = null;
    target.mLoginPassword = null;
    target.mLoginForget = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}
