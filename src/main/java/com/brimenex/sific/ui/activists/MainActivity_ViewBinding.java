/*
 * Looks up MainActivity's drawer, personal container, content root, pager and bottom navigation in
 * the source view and stores them in the activity's fields; unbind clears the same fields. This
 * binding attaches no listeners, since MainActivity sets its own in bindViews. Each lookup throws
 * if the id is missing or the view is of another type, and a second unbind throws because the
 * first call clears the target.
 */
package com.brimenex.sific.ui.activists;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.home_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mPersonal = Utils.findRequiredViewAsType(source, R.id.main_personal, "field 'mPersonal'", FrameLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mRoot'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPagerEx.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mPersonal = null;
    target.mRoot = null;
    target.mViewPager = null;
    target.mBottomNavigationView = null;

    super.unbind();
  }
}
