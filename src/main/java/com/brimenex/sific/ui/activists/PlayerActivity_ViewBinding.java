/*
 * Connects PlayerActivity's view fields to views found by id in the source view and sends clicks
 * on five views to onViewClicked. unbind undoes both steps. Each lookup is required, so a missing
 * or wrongly typed view fails with a message that names the field. Every clickable view is also
 * kept in its own field so unbind can remove its listener. The clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops a click that follows another too quickly.
 */
package com.brimenex.sific.ui.activists;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.videoplayer.VideoPlayer;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private PlayerActivity target;

  /**
   * This and the four view fields below are kept only so that unbind can detach their click
   * listeners.
   */
  private View viewCollection;

  private View viewShowContent;

  private View viewCommentEdit;

  private View viewCommentSend;

  private View viewBottomSheetDown;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts in one step, and throws if the view is
    // missing.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player_video, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.player_tab, "field 'mTabLayout'", TabLayout.class);
    target.mPlayerTitle = Utils.findRequiredViewAsType(source, R.id.player_title, "field 'mPlayerTitle'", TextView.class);
    // Views that are both a field and a click target are looked up once and then cast, so the same
    // instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.player_collection, "field 'mCollection' and method 'onViewClicked'");
    target.mCollection = Utils.castView(view, R.id.player_collection, "field 'mCollection'", ImageView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPlayerContent = Utils.findRequiredViewAsType(source, R.id.player_content, "field 'mPlayerContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player_show_content, "field 'mPlayerShowContent' and method 'onViewClicked'");
    target.mPlayerShowContent = Utils.castView(view, R.id.player_show_content, "field 'mPlayerShowContent'", TextView.class);
    viewShowContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mExpertRecycler = Utils.findRequiredViewAsType(source, R.id.player_expert_recycler, "field 'mExpertRecycler'", RecyclerView.class);
    target.mLayoutDetails = Utils.findRequiredViewAsType(source, R.id.player_layout_details, "field 'mLayoutDetails'", NestedScrollView.class);
    target.mDirectoryRecycler = Utils.findRequiredViewAsType(source, R.id.player_directory_list, "field 'mDirectoryRecycler'", RecyclerView.class);
    // The bottom sheet container is bound as a plain View, which is all BottomSheetBehavior.from
    // needs.
    target.mBottomSheetLayout = Utils.findRequiredView(source, R.id.player_bottom_title, "field 'mBottomSheetLayout'");
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.player_bottom_card, "field 'mCardView'", CardView.class);
    target.mBottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.player_bottom_size, "field 'mBottomSheetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_edit, "field 'mCommentEdit' and method 'onViewClicked'");
    target.mCommentEdit = Utils.castView(view, R.id.comment_edit, "field 'mCommentEdit'", EditText.class);
    viewCommentEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_send, "field 'mCommentSend' and method 'onViewClicked'");
    target.mCommentSend = Utils.castView(view, R.id.comment_send, "field 'mCommentSend'", Button.class);
    viewCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBottomSheetRecycler = Utils.findRequiredViewAsType(source, R.id.player_bottom_recycler, "field 'mBottomSheetRecycler'", RecyclerView.class);
    // This view has a click handler but no field, so it is kept only in viewBottomSheetDown.
    view = Utils.findRequiredView(source, R.id.player_bottom_sheet_down, "method 'onViewClicked'");
    viewBottomSheetDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the null checks in onResume, onPause, onDestroy and
    // onBackPressed skip the player after unbinding.
    target.mVideoPlayer = null;
    target.mTabLayout = null;
    target.mPlayerTitle = null;
    target.mCollection = null;
    target.mPlayerContent = null;
    target.mPlayerShowContent = null;
    target.mExpertRecycler = null;
    target.mLayoutDetails = null;
    target.mDirectoryRecycler = null;
    target.mBottomSheetLayout = null;
    target.mCardView = null;
    target.mBottomSheetTitle = null;
    target.mCommentEdit = null;
    target.mCommentSend = null;
    target.mBottomSheetRecycler = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewShowContent.setOnClickListener(null);
    viewShowContent = null;
    viewCommentEdit.setOnClickListener(null);
    viewCommentEdit = null;
    viewCommentSend.setOnClickListener(null);
    viewCommentSend = null;
    viewBottomSheetDown.setOnClickListener(null);
    viewBottomSheetDown = null;

    // The base class unbinds last, after this class's own views are cleared.
    super.unbind();
  }
}
