/*
 * Binds a PersonalFragment's head image, recycler and two text views from its inflated layout
 * through ButterKnife, and wires the head image to the fragment's onClick through a debouncing
 * listener. The constructor fills the fragment's fields after the base binding has run. unbind
 * clears those fields and removes the click listener, then hands over to the base unbind, and it
 * may be called only once per binding.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;

public class PersonalFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PersonalFragment target;

  /**
   * Kept so that unbind can remove the click listener it set on the head view.
   */
  private View headView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, because the found view is also stored in
    // view for the click wiring below. findRequiredView throws if the id is absent, and its
    // message names both the field and the method.
    target.mPersonalHead = Utils.castView(view = Utils.findRequiredView(source, R.id.personal_head, "field 'mPersonalHead' and method 'onClick'"), R.id.personal_head, "field 'mPersonalHead'", ImageView.class);
    headView = view;
    // DebouncingOnClickListener collapses rapid repeated taps on the head image into one call to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mPersonalRecycler = Utils.findRequiredViewAsType(source, R.id.personal_recycler, "field 'mPersonalRecycler'", RecyclerView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", TextView.class);
    target.mPersonalTel = Utils.findRequiredViewAsType(source, R.id.personal_tel, "field 'mPersonalTel'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalHead = null;
    target.mPersonalRecycler = null;
    target.mPersonalName = null;
    target.mPersonalTel = null;

    // Removing the listener means the head view no longer refers to the anonymous class that holds
    // the fragment.
    headView.setOnClickListener(null);
    headView = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
