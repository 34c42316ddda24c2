/*
 * Connects a RegisterActivity to the views of its inflated layout, and later disconnects it. The
 * constructor finds each widget by id in the source view and stores it in the activity's fields.
 * It also wires eight clickable views so that each click is forwarded to the activity's single
 * onViewClicked method. References to those eight views are kept here so unbind can remove their
 * listeners; unbind then nulls every field it set and hands over to the base binding.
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

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * The view* fields below are held only so that unbind can detach their click listeners; the
   * activity's own fields hold the typed widget references.
   */
  private View viewSendCode;

  private View viewConfirm;

  private View viewCities;

  private View viewUnit;

  private View viewJobs;

  private View viewEducations;

  private View viewDepartments;

  private View viewComplete;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: the raw view is found once, cast into the activity's typed
    // field, saved in a view* field and given a listener.
    View view;
    // Every lookup is required. A missing id, or a widget of another class for the typed lookups,
    // makes ButterKnife throw IllegalStateException naming the field, so the layout must contain
    // every id used here.
    target.mLayoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone'");
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
    viewSendCode = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mAgainPassword = Utils.findRequiredViewAsType(source, R.id.again_password, "field 'mAgainPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.confirm, "field 'mNext'", Button.class);
    viewConfirm = view;
    // Same handler as send code. The clicked view itself is passed in, and it is the only thing
    // that tells the confirm button apart from the other seven sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutMessage = Utils.findRequiredView(source, R.id.layout_message, "field 'mLayoutMessage'");
    target.mRegisterRealName = Utils.findRequiredViewAsType(source, R.id.register_real_name, "field 'mRegisterRealName'", EditText.class);
    target.mRegisterEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'mRegisterEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_provinces_cities, "field 'mRegisterCities' and method 'onViewClicked'");
    target.mRegisterCities = Utils.castView(view, R.id.register_provinces_cities, "field 'mRegisterCities'", TextView.class);
    viewCities = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_unit, "field 'mRegisterUnit' and method 'onViewClicked'");
    target.mRegisterUnit = Utils.castView(view, R.id.register_unit, "field 'mRegisterUnit'", TextView.class);
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mRegisterUnitNote here and mRegisterPosition below are plain fields with no listener, so
    // unbind only nulls them.
    target.mRegisterUnitNote = Utils.findRequiredViewAsType(source, R.id.register_other_unit, "field 'mRegisterUnitNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_jobs, "field 'mRegisterJobs' and method 'onViewClicked'");
    target.mRegisterJobs = Utils.castView(view, R.id.register_jobs, "field 'mRegisterJobs'", TextView.class);
    viewJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_educations, "field 'mRegisterEducations' and method 'onViewClicked'");
    target.mRegisterEducations = Utils.castView(view, R.id.register_educations, "field 'mRegisterEducations'", TextView.class);
    viewEducations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_departments, "field 'mRegisterDepartments' and method 'onViewClicked'");
    target.mRegisterDepartments = Utils.castView(view, R.id.register_departments, "field 'mRegisterDepartments'", TextView.class);
    viewDepartments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRegisterPosition = Utils.findRequiredViewAsType(source, R.id.register_position, "field 'mRegisterPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. The target reference is cleared before the
   * widget fields are nulled, so if a later step throws, another call is rejected rather than
   * repeated.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds the released views;
    // touching one after unbind gives a NullPointerException.
    target.mLayoutPhone = null;
    target.mAccount = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mPassword = null;
    target.mAgainPassword = null;
    target.mNext = null;
    target.mLayoutMessage = null;
    target.mRegisterRealName = null;
    target.mRegisterEmail = null;
    target.mRegisterCities = null;
    target.mRegisterUnit = null;
    target.mRegisterUnitNote = null;
    target.mRegisterJobs = null;
    target.mRegisterEducations = null;
    target.mRegisterDepartments = null;
    target.mRegisterPosition = null;
    target.mComplete = null;

    // Removing each listener drops the anonymous listener's reference back to the activity, and
    // then the field is cleared.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCities.setOnClickListener(null);
    viewCities = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewJobs.setOnClickListener(null);
    viewJobs = null;
    viewEducations.setOnClickListener(null);
    viewEducations = null;
    viewDepartments.setOnClickListener(null);
    viewDepartments = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;

    // The base class releases its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
