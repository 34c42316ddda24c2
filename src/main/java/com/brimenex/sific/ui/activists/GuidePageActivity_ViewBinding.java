/*
 * Looks up the six guide-page views and stores them in the activity. The skip and experience views
 * each get a debounced listener that calls onViewClicked. unbind clears the fields and listeners
 * once, and a second call throws.
 */
package com.brimenex.sific.ui.activists;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class GuidePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuidePageActivity target;

  /**
   * Kept so unbind can remove the skip listener.
   */
  private View viewSkip;

  /**
   * Kept so unbind can remove the experience listener.
   */
  private View viewExperience;

  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view makes this required lookup throw rather than leave the field null.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.guide_page_viewpager, "field 'mViewpager'", ViewPager.class);
    // Found once and used both as the field and as the click source, like the experience view
    // below.
    view = Utils.findRequiredView(source, R.id.guide_page_skip, "field 'mSkip' and method 'onViewClicked'");
    target.mSkip = Utils.castView(view, R.id.guide_page_skip, "field 'mSkip'", TextView.class);
    viewSkip = view;
    // A debouncing listener drops quick repeated taps, so MainActivity is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.guide_page_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.guide_page_content, "field 'mContent'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.guide_page_indicator, "field 'mIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_page_experience, "field 'mExperience' and method 'onViewClicked'");
    target.mExperience = Utils.castView(view, R.id.guide_page_experience, "field 'mExperience'", Button.class);
    viewExperience = view;
    // Calls the same handler as skip; onViewClicked treats both ids alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // The check works because this.target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.mViewpager = null;
    target.mSkip = null;
    target.mTitle = null;
    target.mContent = null;
    target.mIndicator = null;
    target.mExperience = null;

    // The listeners are removed because each one refers to the activity.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewExperience.setOnClickListener(null);
    viewExperience = null;

    super.unbind();
  }
}
