/*
 * Connects LiveActivity's annotated fields to views found by id in source, and routes clicks on
 * the comment edit box and the send button to onViewClick. Every lookup is required, so a layout
 * missing any of these ids fails at binding time instead of leaving a null field. unbind nulls the
 * fields, detaches the click listeners and then releases the base binding, and it may run only
 * once.
 */
package com.brimenex.sific.ui.activists;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.videoplayer.VideoPlayer;

public class LiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are nulled.
   */
  private View commentEditView;
  private View commentSendView;

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mLiveAudience = Utils.findRequiredViewAsType(source, R.id.live_audience, "field 'mLiveAudience'", TextView.class);
    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.live_tab, "field 'mLiveTab'", TabLayout.class);
    target.mLiveDetail = Utils.findRequiredViewAsType(source, R.id.live_detail, "field 'mLiveDetail'", TextView.class);
    target.mLiveExpert = Utils.findRequiredViewAsType(source, R.id.live_expert, "field 'mLiveExpert'", RecyclerView.class);
    target.mLiveChat = Utils.findRequiredViewAsType(source, R.id.live_chat, "field 'mLiveChat'", RecyclerView.class);
    target.mCommentView = Utils.findRequiredView(source, R.id.live_comment_root, "field 'mCommentView'");
    target.mCommentRoot = Utils.findRequiredViewAsType(source, R.id.comment_root, "field 'mCommentRoot'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.comment_edit, "field 'mCommentEdit' and method 'onViewClick'");
    target.mCommentEdit = Utils.castView(view, R.id.comment_edit, "field 'mCommentEdit'", EditText.class);
    commentEditView = view;
    // The debouncing listener ignores a second tap that lands before the first has been handled,
    // so a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_send, "field 'mCommentSend' and method 'onViewClick'");
    target.mCommentSend = Utils.castView(view, R.id.comment_send, "field 'mCommentSend'", Button.class);
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mLiveAudience = null;
    target.mLiveTab = null;
    target.mLiveDetail = null;
    target.mLiveExpert = null;
    target.mLiveChat = null;
    target.mCommentView = null;
    target.mCommentRoot = null;
    target.mCommentEdit = null;
    target.mCommentSend = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    commentEditView.setOnClickListener(null);
    commentEditView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;

    super.unbind();
  }
}
