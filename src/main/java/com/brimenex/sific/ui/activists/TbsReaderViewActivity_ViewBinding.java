/*
 * Binds the reader screen's frame and status text into the activity's fields with required
 * lookups, each of which throws if its view is absent or of another type. unbind clears both
 * fields, and a second unbind throws.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class TbsReaderViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TbsReaderViewActivity activity;

  public TbsReaderViewActivity_ViewBinding(TbsReaderViewActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    activity.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.reader_root, "field 'mFrameLayout'", FrameLayout.class);
    activity.mDownload = Utils.findRequiredViewAsType(source, R.id.reader_download_title, "field 'mDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    TbsReaderViewActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // The fields are cleared before super.unbind, which runs the base binding's own teardown last.
    target.mFrameLayout = null;
    target.mDownload = null;

    super.unbind();
  }
}
