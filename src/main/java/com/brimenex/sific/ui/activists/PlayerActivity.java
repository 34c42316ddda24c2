/*
 * Runs the player screen for one training. bindViews sets up the tabs, the player controller, the
 * expert list, the directory list and the comment bottom sheet, then asks the presenter for the
 * training, and resultTraining fills all of them. Directory clicks either start a video or open an
 * exam. They also update currentChild and lastChild, so onSaveProgress, called by the player and
 * by onPause, can report the previous video's position to the server. Comments are loaded, sent
 * and praised per videoId, the id of the video last started, and the presenter's result callbacks
 * update the sheet, praise counts and collection icon.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.TrainingContract;
import com.brimenex.sific.presenter.TrainingPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.entity.MultiItemEntity;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.UrlCodec;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.InputWatcher;
import com.brimenex.sific.common.videoplayer.PlayerListener;
import com.brimenex.sific.common.videoplayer.VideoPlayer;
import com.brimenex.sific.common.videoplayer.VideoPlayerController;
import com.brimenex.sific.common.widget.CommentDialog;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;
import com.brimenex.sific.ui.adapters.PlayerCommentsAdapter;
import com.brimenex.sific.ui.adapters.PlayerDirectoryAdapter;
import com.brimenex.sific.ui.adapters.PlayerExpertsAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the listener for adapter clicks, player events, the comment
 * dialog, comment praise and directory clicks, so every callback lands on this one instance and
 * shares its fields.
 */
public class PlayerActivity extends BasePresenterActivity<TrainingContract.Presenter> implements TrainingContract.View,
        BaseRecyclerAdapter.OnItemClickListener, PlayerListener, CommentDialog.CommentListener, PlayerCommentsAdapter.OnPraiseClickListener,
        PlayerDirectoryAdapter.OnDirectoryClickListener {

    @BindView(R.id.player_video)
    VideoPlayer mVideoPlayer;

    @BindView(R.id.player_tab)
    TabLayout mTabLayout;
    @BindView(R.id.player_layout_details)
    NestedScrollView mLayoutDetails;
    @BindView(R.id.player_directory_list)
    RecyclerView mDirectoryRecycler;

    // 视频基本信息
    @BindView(R.id.player_title)
    TextView mPlayerTitle;
    @BindView(R.id.player_collection)
    ImageView mCollection;
    @BindView(R.id.player_content)
    TextView mPlayerContent;
    @BindView(R.id.player_show_content)
    TextView mPlayerShowContent;

    // 专家列表
    @BindView(R.id.player_expert_recycler)
    RecyclerView mExpertRecycler;

    // 评论列表
    @BindView(R.id.player_bottom_title)
    View mBottomSheetLayout;
    @BindView(R.id.player_bottom_card)
    CardView mCardView;
    @BindView(R.id.player_bottom_size)
    TextView mBottomSheetTitle;
    @BindView(R.id.comment_edit)
    EditText mCommentEdit;
    @BindView(R.id.comment_send)
    Button mCommentSend;

    @BindView(R.id.player_bottom_recycler)
    RecyclerView mBottomSheetRecycler;

    /**
     * Read from the TYPE extra with default 1. setupDirectory uses it to choose collection and
     * play-button visibility, and initPresenter passes it to the presenter.
     */
    private int playerType;
    /**
     * Read from the TRAINING_ID extra and -1 when absent. It is sent with exam launches and
     * progress reports.
     */
    private int trainingId;
    private VideoPlayerController playerController; // 播放控制器
    private boolean contentExpanded; // 内容区域是否展开

    /**
     * On the first video chosen this is the same bean as currentChild, and afterwards it is the
     * one played before. onSaveProgress reports it and then moves it up to currentChild.
     */
    private TrainingBean.VideoListBean.ChildrenBean lastChild; // 上一章视频，用以保存进度
    private TrainingBean.VideoListBean.ChildrenBean currentChild; // 当前播放视频
    /**
     * Stays 0 until a video is chosen in onChildClick, so comment loads or sends before that use
     * id 0.
     */
    private int videoId; // 用以提交评论
    /**
     * Carries the tapped row from onPraiseClick to resultCommentPraise, which runs after the
     * presenter replies.
     */
    private int praisePosition; // 点赞评论位置
    private TrainingBean.InfoBean trainingInfo;

    private PlayerExpertsAdapter expertsAdapter;
    private PlayerDirectoryAdapter directoryAdapter;
    private PlayerCommentsAdapter commentsAdapter;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private CommentDialog commentDialog;


    /**
     * Starts this activity. canStart reads the two values back under the same TYPE and TRAINING_ID
     * keys.
     */
    public static void getInstance(Context context, int trainingId, int type) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // 上层传类型
        bundle.putInt("TYPE", type);
        bundle.putInt("TRAINING_ID", trainingId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public TrainingContract.Presenter initPresenter() {
        // Builds the presenter from the type and id that canStart copied out of the extras.
        return new TrainingPresenter(playerType, trainingId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        playerType = bundle.getInt("TYPE", 1); // 页面类型
        // -1 marks a missing id.
        trainingId = bundle.getInt("TRAINING_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle("\u4ea7\u54c1\u5305\u8be6\u60c5");
        setupTabs();
        // setupPlayer must run before setupDirectory, because setupDirectory may call
        // playerController.setPlayButtonVisible.
        setupPlayer();
        setupExperts();
        setupDirectory();
        setupCommentSheet();

        InputWatcher inputWatcher = new InputWatcher();
        inputWatcher.bindButton(mCommentSend);
        inputWatcher.bindTextViews(mCommentEdit);

        // 加载视频数据
        presenter.loadTraining();
    }

    /**
     * 设置播放器
     */
    private void setupPlayer() {
        playerController = new VideoPlayerController(this);
        // The type value 911 is passed to the controller as it stands.
        playerController.setPlayerType(911);
        playerController.setPlayerListener(this);
        mVideoPlayer.setController(playerController);
    }

    /**
     * 设置标签栏
     */
    private void setupTabs() {
        // 标签栏
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.training_label_detail)); //添加一个标签
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.training_label_directory));

        //为TabLayout添加自定义分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        // Divider padding is in pixels, not dp.
        linearLayout.setDividerPadding(30);

        // 标签切换
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the details scroll view and tab 1 shows the directory list; each tab
                // change hides the other one.
                mLayoutDetails.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                mDirectoryRecycler.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置专家数据
     */
    private void setupExperts() {
        expertsAdapter = new PlayerExpertsAdapter(R.layout.item_player_experts);
        expertsAdapter.setOnItemClickListener(this);
        mExpertRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mExpertRecycler.addItemDecoration(new DividerDecoration(DisplayUtils.spToPx(this, 20), 0));
        mExpertRecycler.setAdapter(expertsAdapter);
    }

    /**
     * 设置目录
     */
    private void setupDirectory() {
        // Type -65521 hides both the play button and the collection icon. Types 2 and -65522 show
        // the collection icon. Any other type leaves the icon as the layout defines it.
        if (playerType == -65521) {
            playerController.setPlayButtonVisible(false);
            mCollection.setVisibility(View.GONE);
        } else if (playerType == 2 || playerType == -65522) {
            mCollection.setVisibility(View.VISIBLE);
        }
        mDirectoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        directoryAdapter = new PlayerDirectoryAdapter();
        directoryAdapter.setOnDirectoryClickListener(this);
        // The error layout is attached to the recycler's parent and serves as the empty view until
        // resultTraining supplies data.
        directoryAdapter.setEmptyView(R.layout.layout_error, (ViewGroup) mDirectoryRecycler.getParent());
        mDirectoryRecycler.setAdapter(directoryAdapter);
    }

    /**
     * 评论
     */
    private void setupCommentSheet() {
        // The comment sheet's behaviour comes from mBottomSheetLayout. onCommentClick, the down
        // button and onBackPressed change its state through this one object.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        commentDialog = new CommentDialog(this, this);
        // 不让编辑，点击弹出键盘输入窗口
        mCommentEdit.setFocusable(false);
        // With focus disabled, a tap on the edit text reaches onViewClicked, which opens the
        // comment dialog instead of the keyboard.
        mCommentEdit.setFocusableInTouchMode(false);

        InputWatcher inputWatcher = new InputWatcher();
        inputWatcher.bindButton(mCommentSend);
        inputWatcher.bindTextViews(mCommentEdit);

        commentsAdapter = new PlayerCommentsAdapter(R.layout.item_player_comments);
        commentsAdapter.setEmptyView(R.layout.layout_error, (ViewGroup) mBottomSheetRecycler.getParent());
        commentsAdapter.setOnPraiseClickListener(this);
        mBottomSheetRecycler.addItemDecoration(new DividerDecoration(0, DisplayUtils.spToPx(this, 1), ContextCompat.getColor(this, R.color.color_F7F6F6)));
        mBottomSheetRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBottomSheetRecycler.setAdapter(commentsAdapter);
        mBottomSheetRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true once the list has scrolled away from its top.
                // The card then gets elevation 1 as a shadow, and goes back to 0 at the top.
                if (mBottomSheetRecycler.canScrollVertically(-1)) {
                    mCardView.setCardElevation(1);
                } else {
                    mCardView.setCardElevation(0);
                }
            }
        });
    }

    @OnClick({R.id.player_bottom_sheet_down, R.id.player_collection, R.id.player_show_content, R.id.comment_send, R.id.comment_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_edit:
                commentDialog.show();
                break;
            case R.id.player_show_content:
                // 展开收起
                if (!contentExpanded) {
                    // setSingleLine(false) lifts the line limit so the whole description wraps.
                    // Clearing the ellipsis stops the text being cut at the end.
                    mPlayerContent.setEllipsize(null);
                    mPlayerContent.setSingleLine(contentExpanded);
                    mPlayerShowContent.setText(R.string.training_show_close);
                    mPlayerShowContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up, 0);
                } else {
                    mPlayerContent.setEllipsize(TextUtils.TruncateAt.END);
                    // Collapsing restores a six-line view with an ellipsis at the end.
                    mPlayerContent.setMaxLines(6);
                    mPlayerShowContent.setText(R.string.training_show_content);
                    mPlayerShowContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down, 0);
                }
                // The flag flips after the branch, so each branch acts on the state from before
                // the tap.
                contentExpanded = !contentExpanded;
                break;
            case R.id.player_collection:
                presenter.collectTraining(); // 收藏
                break;
            case R.id.comment_send:
                // Sends whatever the edit text holds. The dialog copies its text there through
                // onEditText.
                String content = mCommentEdit.getText().toString();
                presenter.sendComment(videoId, content); // 发出用户评论
                break;
            case R.id.player_bottom_sheet_down:
                // Only collapses the sheet. The comment list stays as it was until the next
                // onCommentClick.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            default:
                break;
        }
    }

    // ***************************** 评论列表 **************************************

    /**
     * 评论从dialog到button
     *
     * @param content String
     */
    @Override
    public void onSendClick(String content) {
        // The content argument is not read. The click goes through onViewClicked, which sends the
        // edit text's copy of the dialog text.
        mCommentSend.performClick();
    }

    /**
     * 评论从dialog到edit
     *
     * @param content String
     */
    @Override
    public void onEditText(String content) {
        mCommentEdit.setText(content);
    }

    /**
     * 显示用户评论
     */
    @Override
    public void onCommentClick() {
        // Asks the presenter for this video's comments and clears the old rows while they load.
        // The sheet then toggles: a collapsed sheet expands, and any other state (expanded,
        // dragging, settling) collapses.
        presenter.loadCommentList(videoId);
        commentsAdapter.clearData();
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * 用户评论回复点赞
     *
     * @param position int
     */
    @Override
    public void onPraiseClick(int position) {
        // praisePosition indexes the adapter's current data. If the list is replaced before the
        // reply arrives, resultCommentPraise updates whatever row now sits at that index.
        praisePosition = position;
        CommentListBean commentListBean = commentsAdapter.getData().get(praisePosition);
        presenter.praiseComment(videoId, commentListBean.getFid());
    }

    // ******************** 专家列表 **********************

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes the experts adapter's data, which resultTraining sets from
        // getExpertBeans.
        TrainingBean.ExpertBean expertBean = expertsAdapter.getData().get(position);
        ExpertsDetailActivity.getInstance(this, expertBean.getExpertId());
    }

    // **************************** 视频列表 *************************************

    @Override
    public void onChildClick(int position, TrainingBean.VideoListBean.ChildrenBean bean) {
        // Main type 2 plays a video and type 3 opens an exam for that id. Every other type does
        // nothing.
        switch (bean.getMainType()) {
            case 2: // 视频
                // The video played is the play URL at index 3, so a list with fewer than four
                // entries is refused with a toast.
                if (bean.getPlayUrl().size() < 4) {
                    showToast("\u89c6\u9891\u8d44\u6e90\u6709\u8bef\uff01");
                    return;
                }
                // On the first video lastChild and currentChild both point to the same bean. On
                // later videos lastChild keeps the one that was playing.
                if (currentChild == null) {
                    lastChild = bean;
                } else {
                    lastChild = currentChild;
                }
                currentChild = bean;
                videoId = bean.getMainId();
                // trainingInfo is set in resultTraining before the directory is filled, so any
                // clicked entry comes after it. An authority status of 0 means canBuy is true.
                boolean canBuy = trainingInfo.getAuthorityStatus() == 0;
                playerController.configureTrySee(canBuy, bean.getTrySee());
                playerController.setPlayBackPosition(bean.getPlayBackPosition());

                // This is the end-of-play text. The loop below replaces it with the next video's
                // name when one follows.
                playerController.setContent("\u5df2\u7ecf\u64ad\u653e\u5b8c\u54af\uff01");
                int size = directoryAdapter.getData().size();
                // Scans forward from the next row, passes over non-child rows such as group
                // headers, and stops at the first child. For example, in [groupA, v1, groupB, v2]
                // a click at 1 skips groupB at 2 and finds v2 at 3. If v2 is a video its name
                // becomes the label; if it is an exam the end text stays.
                for (int i = position + 1; i < size; i++) {
                    MultiItemEntity multiItemEntity = directoryAdapter.getData().get(i);
                    if (multiItemEntity instanceof TrainingBean.VideoListBean.ChildrenBean) {
                        TrainingBean.VideoListBean.ChildrenBean childrenBean = (TrainingBean.VideoListBean.ChildrenBean) multiItemEntity;
                        if (childrenBean.getMainType() == 2) {
                            playerController.setContent("\u4e0b\u4e00\u4e2a\uff1a" + childrenBean.getName());
                        }
                        break;
                    }
                }

                directoryAdapter.setPlayingPosition(position);
                // Marks the row as playing, then plays the URL at index 3 after decoding it with
                // UrlCodec.
                playerController.playVideo(UrlCodec.decode(bean.getPlayUrl().get(3)));
                break;
            case 3: // 考试
                ExamActivity.getInstance(this, trainingId, bean.getMainId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlay() {
        List<MultiItemEntity> directoryEntities = directoryAdapter.getData();
        if (!directoryEntities.isEmpty()) {
            // Entry 0 of the flattened directory is treated as the first group. Position 1 is
            // passed because expandAll places that group's first child directly after it.
            TrainingBean.VideoListBean videoListBean = (TrainingBean.VideoListBean) directoryEntities.get(0);
            List<TrainingBean.VideoListBean.ChildrenBean> childrenBeans = videoListBean.getSubItems();
            if (!childrenBeans.isEmpty()) {
                onChildClick(1, childrenBeans.get(0));
            }
        }
    }

    @Override
    public void onSaveProgress() {
        // Only video entries (main type 2) are reported. Exam entries are skipped.
        if (lastChild != null) {
            if (lastChild.getMainType() == 2) {
                // The id of the video whose progress is being saved.
                int savedVideoId = lastChild.getMainId();
                long totalTime = playerController.getBroadcastTime();
                long currentTime = playerController.getProgress();
                // Nothing is sent when no progress was read or the id is not positive. In that
                // case lastChild is not moved either.
                if (currentTime > 0 && savedVideoId > 0) {
                    Map<String, Long> map = new HashMap<>(3);
                    map.put("video_id", (long) savedVideoId);
                    map.put("training_id", (long) trainingId);
                    map.put("playback_position", currentTime);
                    map.put("duration", totalTime);
                    // The report is sent with no loading indicator and its string result is
                    // ignored, so a failure never reaches this screen.
                    RetrofitClient.getApiService().reportVideoLocation(map)
                            .compose(ResultTransformers.stringResultTransformer())
                            .subscribe(new RxSubscribe<String>(getContext(), RxSubscribe.LoadingType.TYPE_NOTHING) {
                                @Override
                                protected void onSuccess(String result) {
                                }
                            });

                    // Keeping the position on the bean lets onChildClick resume from it when the
                    // same video is chosen again, without reloading the training.
                    lastChild.setPlayBackPosition(String.valueOf(currentTime));
                    // lastChild moves up to currentChild, so the next save reports the video now
                    // playing.
                    lastChild = currentChild;
                }
            }
        }
    }

    // *******************************Presenter********************************

    @Override
    public void resultTraining(TrainingBean trainingBean) {
        // trainingInfo must be set before the directory is filled, because directory clicks read
        // it in onChildClick.
        trainingInfo = trainingBean.getTrainingInfo();

        // 基本信息
        playerController.setTitle(trainingInfo.getProductName());
        playerController.setImgUrl(trainingInfo.getAppImageUrl());
        mPlayerTitle.setText(trainingInfo.getProductName());
        mPlayerContent.setText(trainingInfo.getDescription());
        // Collect status 1 shows the pressed icon and any other value the normal one.
        // resultCollect uses the same rule.
        mCollection.setImageResource(trainingInfo.getCollectStatus() == 1 ? R.mipmap.icon_collection_pressed : R.mipmap.icon_collection_normal);

        // 专家列表
        expertsAdapter.setNewData(trainingBean.getExpertBeans());
        // 视频目录
        directoryAdapter.setNewData(trainingBean.getMultiItemEntities());
        // expandAll flattens the groups and their children into one list. The positions used in
        // onChildClick and onPlay index into that list.
        directoryAdapter.expandAll();
    }

    /**
     * 收藏成功
     */
    @Override
    public void resultCollect() {
        // The server toggles the collect: the training's status flips and the icon follows it.
        trainingInfo.setCollectStatus(trainingInfo.getCollectStatus() == 1 ? 0 : 1);
        // Redraws the icon from the flipped status with the same 1-or-else rule as resultTraining.
        mCollection.setImageResource(trainingInfo.getCollectStatus() == 1 ? R.mipmap.icon_collection_pressed : R.mipmap.icon_collection_normal);
    }

    @Override
    public void resultCommentList(List<CommentListBean> commentListBeans) {
        // The sheet title shows the count of comments loaded, not a server total.
        mBottomSheetTitle.setText(String.valueOf(commentListBeans.size()));
        commentsAdapter.setNewData(commentListBeans);
    }

    @Override
    public void resultCommentPraise() {
        // Reads the row saved by onPraiseClick, marks it praised and adds one to its count
        // locally, then redraws only that row.
        CommentListBean commentListBean = commentsAdapter.getData().get(praisePosition);
        commentListBean.setIsPraise(1);
        commentListBean.setPraiseNum(commentListBean.getPraiseNum() + 1);
        commentsAdapter.notifyItemChanged(praisePosition);
    }

    @Override
    public void resultSendComment(CommentListBean commentListBean) {
        // Both the edit text and the dialog text are cleared so neither shows the sent comment.
        // The new comment is appended at the end of the list.
        mCommentEdit.getText().clear();
        commentDialog.clearText();
        // 关闭输入框
        commentDialog.dismiss();
        commentsAdapter.addData(commentListBean);
    }

    // ********************************重写系统方法*********************************

    @Override
    protected void onReload(View view) {
        // Retry from the error view reloads the whole training, which resets every list through
        // resultTraining.
        presenter.loadTraining();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view fields are nulled on unbind, so the player is used only while it is still
        // bound.
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            // The player is paused first, then onSaveProgress reads its progress and reports the
            // previous video.
            mVideoPlayer.pause();
        }

        // 保存上一次视频播放进度
        onSaveProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            // The player is released after the base class's own destroy handling.
            mVideoPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen if the player was in it. Next it collapses an expanded
        // comment sheet. Only then does it close the screen.
        if (mVideoPlayer != null && mVideoPlayer.exitFullScreen()) {
            return;
        }

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }
}
