/*
 * Plays one live broadcast, chosen by the id passed to getInstance, and shows its description,
 * expert list and chat under three tabs. bindViews sets up the player, tabs and both lists, then
 * asks the presenter for details. resultLiveDetail fills the player and views, and only then asks
 * for chat. Chat results and send results both go through appendChats. Typing happens in a
 * CommentDialog opened by tapping the non-focusable inline box; the dialog copies its text into
 * that box, and its send clicks the inline button, so presenter.sendChat always reads the inline
 * box.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.bean.ResultBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.BitmapCodec;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.InputWatcher;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.common.videoplayer.VideoPlayer;
import com.brimenex.sific.common.videoplayer.VideoPlayerController;
import com.brimenex.sific.common.widget.CommentDialog;
import com.brimenex.sific.contract.LiveContract;
import com.brimenex.sific.presenter.LiveRoomPresenter;
import com.brimenex.sific.ui.adapters.LiveChatAdapter;
import com.brimenex.sific.ui.adapters.LiveExpertsAdapter;

import java.util.List;

public class LiveActivity extends BasePresenterActivity<LiveContract.Presenter> implements LiveContract.View,
        BaseRecyclerAdapter.OnItemClickListener, CommentDialog.CommentListener {
    @BindView(R.id.live_video)
    VideoPlayer mVideoPlayer;
    @BindView(R.id.live_audience)
    TextView mLiveAudience;
    @BindView(R.id.live_tab)
    TabLayout mLiveTab;
    @BindView(R.id.live_detail)
    TextView mLiveDetail;
    @BindView(R.id.live_expert)
    RecyclerView mLiveExpert;
    @BindView(R.id.live_chat)
    RecyclerView mLiveChat;
    @BindView(R.id.live_comment_root)
    View mCommentView;
    @BindView(R.id.comment_root)
    ConstraintLayout mCommentRoot;
    @BindView(R.id.comment_edit)
    EditText mCommentEdit;
    @BindView(R.id.comment_send)
    Button mCommentSend;

    /**
     * Drives mVideoPlayer; resultLiveDetail sends the stream, the prompts, the title and the cover
     * image through it.
     */
    private VideoPlayerController videoController;
    private CommentDialog commentDialog;
    private LiveExpertsAdapter expertsAdapter;
    private LiveChatAdapter chatAdapter;
    /**
     * Read from the LIVE_ID extra in canStart; it is 0 when the extra is absent.
     */
    private int liveId;

    /**
     * Starts the screen for one broadcast; the id travels under the LIVE_ID key that canStart
     * reads back.
     */
    public static void getInstance(Context context, int liveId) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("LIVE_ID", liveId);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public LiveContract.Presenter initPresenter() {
        // The presenter is built with whatever liveId holds at this call, so the value stored by
        // canStart has to be in place first.
        return new LiveRoomPresenter(liveId);
    }

    @Override
    protected boolean canStart(Bundle extras) {
        liveId = extras.getInt("LIVE_ID", 0);
        return super.canStart(extras);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initVideoPlayer();
        initTabs();
        initExpertList();
        initChatList();
        // Loading starts only after the player and both lists exist, because resultLiveDetail
        // writes into each of them.
        presenter.loadLiveDetail();
    }

    private void initVideoPlayer() {
        videoController = new VideoPlayerController(this);
        videoController.setPlayerType(922);
        mVideoPlayer.setController(videoController);
    }

    private void initTabs() {
        mLiveTab.addTab(mLiveTab.newTab().setText(R.string.live_detail));
        mLiveTab.addTab(mLiveTab.newTab().setText(R.string.live_expert));
        mLiveTab.addTab(mLiveTab.newTab().setText(R.string.askQuestions));
        mLiveTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the description, 1 the experts, and 2 the chat together with
                // its comment bar; the other views are GONE. Only changes of selection arrive
                // here, so the layout decides what shows before any tap.
                mLiveDetail.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                mLiveExpert.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                mLiveChat.setVisibility(tab.getPosition() == 2 ? View.VISIBLE : View.GONE);
                mCommentView.setVisibility(tab.getPosition() == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initExpertList() {
        expertsAdapter = new LiveExpertsAdapter(R.layout.item_live_experts);
        // When the expert data is empty, the error layout is shown inside the list's parent.
        expertsAdapter.setEmptyView(R.layout.layout_error, (ViewGroup) mLiveExpert.getParent());
        expertsAdapter.setOnItemClickListener(this);
        mLiveExpert.setLayoutManager(new LinearLayoutManager(this));
        mLiveExpert.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPx(this, 1.0F),
                ContextCompat.getColor(this, R.color.color_F7F6F6)));
        mLiveExpert.setAdapter(expertsAdapter);
    }

    private void initChatList() {
        commentDialog = new CommentDialog(this, this);
        mCommentRoot.setBackgroundResource(R.color.color_F7F6F6);
        mCommentEdit.setBackgroundResource(R.drawable.shape_round_4_white);
        mCommentEdit.setClickable(true);
        // The inline box never takes focus or opens the keyboard, so a tap reaches onViewClick,
        // which opens commentDialog for the actual typing.
        mCommentEdit.setFocusable(false);
        mCommentEdit.setFocusableInTouchMode(false);
        // The dialog gets the same background colour and edit shape as the inline bar, so the two
        // look alike.
        commentDialog.setRootHighlighted(R.color.color_F7F6F6);
        commentDialog.setEditHighlighted(R.drawable.shape_round_4_white);

        // Ties mCommentSend to the content of mCommentEdit, which the dialog fills through
        // onEditText.
        InputWatcher inputWatcher = new InputWatcher();
        inputWatcher.bindButton(mCommentSend);
        inputWatcher.bindTextViews(mCommentEdit);

        chatAdapter = new LiveChatAdapter(R.layout.item_live_chat);
        // Stable ids are requested for the chat list, which appendChats replaces as a whole each
        // time it grows.
        chatAdapter.setHasStableIds(true);
        chatAdapter.setEmptyView(R.layout.layout_error, (ViewGroup) mLiveChat.getParent());
        mLiveChat.setLayoutManager(new LinearLayoutManager(this));
        mLiveChat.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPx(this, 15.0F)));
        mLiveChat.setAdapter(chatAdapter);
    }

    @Override
    public void onSendClick(String text) {
        mCommentSend.performClick();
    }

    @Override
    public void onEditText(String text) {
        // Keeps the inline box in step with the dialog, since the send path reads only
        // mCommentEdit.
        mCommentEdit.setText(text);
    }

    @OnClick({R.id.comment_edit, R.id.comment_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.comment_send:
                String text = mCommentEdit.getText().toString();
                // The inline box and the dialog are cleared only when resultLiveSendChat arrives.
                presenter.sendChat(text);
                break;
            case R.id.comment_edit:
                commentDialog.show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The row position indexes the experts adapter's own data, the only list wired to this
        // listener.
        List<LiveBean.ExpertBean> expertBeans = expertsAdapter.getData();
        LiveBean.ExpertBean expertBean = expertBeans.get(position);
        ExpertsDetailActivity.getInstance(this, expertBean.getExpertId());
    }

    @Override
    public void resultLiveDetail(LiveBean liveBean) {
        LiveBean.LiveInfoBean liveInfoBean = liveBean.getInfoBean();
        ResultBean<LiveBean.LiveUrlBean> liveUrlBean = liveBean.getLiveUrlBean();

        if (liveBean.getLiveUrlBean().getCode().equals("410")) {
            //410 收费直播需要有权限才能进行观看
            videoController.showPrompt("该直播为付费直播，请购买过后进行观看！");
        } else {
            // Any code other than 410 reaches here; only an "active" status starts playback, and
            // any other status shows the scheduled time instead.
            if (liveUrlBean.getData().getPlayUrlBean().getLiveStatus().equals("active")) {
                String rtmpUrl = liveUrlBean.getData().getPlayUrlBean().getRtmpUrl();
                videoController.playVideo(BitmapCodec.decode(rtmpUrl));
            } else {
                // Start and end are parsed with the same source pattern. The end keeps only its
                // hour and minute after a leading dash, so the prompt reads as one start date-time
                // followed by an end time.
                String startDate = TimeUtils.convertDateFormat(liveInfoBean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH:mm");
                String endDate = TimeUtils.convertDateFormat(liveInfoBean.getEndDate(), "yyyy-MM-dd HH:mm:ss", "-HH:mm");
                videoController.showPrompt("直播时间：" + startDate + endDate);
            }
        }
        // Title and cover are set in every branch, including the paid prompt and the not-yet-live
        // prompt.
        videoController.setTitle(liveInfoBean.getTitle());
        videoController.setImgUrl(liveInfoBean.getAppImageUrl());

        mLiveAudience.setText(String.valueOf(liveInfoBean.getPlayCount()));
        mLiveDetail.setText(liveInfoBean.getDescription());
        // Lets a description longer than the view scroll inside it.
        mLiveDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        expertsAdapter.setNewData(liveBean.getExpertBeans());

        // Chat is requested only after details arrive, so onReload's detail request also refreshes
        // chat.
        presenter.loadChat();
    }

    @Override
    public void resultLiveSendChat(LiveBean liveBean) {
        // The inline box and the dialog's own text are both cleared and the dialog is closed
        // before the returned list is merged.
        mCommentEdit.getText().clear();
        commentDialog.clearText();
        commentDialog.dismiss();
        appendChats(liveBean);
    }

    @Override
    public void resultLiveChat(LiveBean liveBean) {
        appendChats(liveBean);
    }

    private void appendChats(LiveBean liveBean) {
        // Checked before the data changes: false means the list is already at its bottom, or too
        // short to scroll, and that decides whether to follow new messages.
        boolean canScrollVertically = mLiveChat.canScrollVertically(+1);
        List<LiveBean.ChatListBean> oldChatBeans = chatAdapter.getData();
        List<LiveBean.ChatListBean> newChatBeans = liveBean.getChatListBeans();
        // The received list replaces the shown one only when it is longer. For example, 5 shown
        // and 7 received gives 7 rows, plus a scroll to index 6 if the user was at the bottom;
        // receiving 7 again changes nothing.
        if (oldChatBeans.size() < newChatBeans.size()) {
            chatAdapter.setNewData(liveBean.getChatListBeans());
            if (!canScrollVertically) {//已在最底下时，跟随到最新一条
                mLiveChat.scrollToPosition(chatAdapter.getItemCount() - 1);//滚动到指定位置
            }
        }
    }

    @Override
    protected void onReload(View v) {
        // Retry from the error view restarts the whole detail-then-chat sequence.
        presenter.loadLiveDetail();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is null once the bindings are cleared, so lifecycle calls after that skip the
        // player.
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen when the player reports it was in full screen; only
        // otherwise does the activity close.
        if (mVideoPlayer != null && mVideoPlayer.exitFullScreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }
}
