/*
 * Finds the EditText with id content in the source view and stores it in PersonalEditActivity's
 * mContent; unbind clears it and then runs the base unbind. A missing or wrongly typed view makes
 * the lookup throw, and a second unbind throws because the target is already null.
 */
package com.brimenex.sific.ui.activists;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class PersonalEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalEditActivity target;

  @UiThread
  public PersonalEditActivity_ViewBinding(PersonalEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
