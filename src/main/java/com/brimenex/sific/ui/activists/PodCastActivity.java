/*
 * Shows a paged list of podcast posts for one convention, sends each action on a post to the
 * presenter, and updates the adapter's data when the matching result returns. Each action first
 * stores its PodCastConfig in its own field (praiseConfig, commentConfig, commentRemoveConfig,
 * deleteConfig), and the result callbacks read that same field to find the row to change, so a
 * result is applied to the config stored last. A global-layout listener on the root view measures
 * the soft keyboard: it dismisses the comment dialog when the keyboard closes and scrolls the
 * commented row above the input bar when it opens. The share menu opens an action sheet for camera
 * or gallery, the picked images go to PodCastEditActivity, and the post it publishes is inserted
 * at the top of the list on return.
 */
package com.brimenex.sific.ui.activists;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.imagewatcher.ImageWatcherLoader;
import com.brimenex.sific.common.imagewatcher.ImageWatcherHelper;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ScreenUtils;
import com.brimenex.sific.common.widget.CommentDialog;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.common.widget.RecyclerDialog;
import com.brimenex.sific.contract.PodCastContract;
import com.brimenex.sific.presenter.PodCastPresenter;
import com.brimenex.sific.ui.adapters.PodCastAdapter;

import java.util.List;

/**
 * 播客列表
 */

public class PodCastActivity extends BasePresenterActivity<PodCastContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, PodCastContract.View, BaseRecyclerAdapter.OnLoadMoreListener, CommentDialog.CommentListener, RecyclerDialog.ItemClickListener, PodCastAdapter.PodCastActionListener {
    
    /**
     * 判断软键盘是否收起的可见高度比例
     */
    private static final float KEYBOARD_TOLERANCE_THRESHOLD = 0.8f;
    
    /**
     * 请求和返回的CODE
     */
    public static final int REQUEST_CODE = 0x100;
    /**
     * PodCastEditActivity sets RESULT_CODE together with RESULT_DATA, and onActivityResult accepts
     * a new post only when both REQUEST_CODE and RESULT_CODE match.
     */
    public static final int RESULT_CODE  = 0x101;
    
    /**
     * 请求的KEY
     */
    private static final String CONVENTION_ID = "CONVENTION_ID";
    
    /**
     * 返回的KEY
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    
    /**
     * Root layout whose view tree observer drives keyboard detection in setupKeyboardListener;
     * getWindowVisibleDisplayFrame is also read through this view.
     */
    @BindView(R.id.pod_cast_root)
    FrameLayout mFrameLayout;
    
    @BindView(R.id.pod_cast_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    
    @BindView(R.id.pod_cast_recycler)
    RecyclerView mRecyclerView;
    
    /**
     * 适配器
     */
    private PodCastAdapter adapter;
    
    /**
     * 底部弹框
     */
    private RecyclerDialog actionSheet;
    
    /**
     * 评论显示框
     */
    private CommentDialog commentDialog;
    
    /**
     * 查看图片
     */
    private ImageWatcherHelper imageWatcher;
    
    /**
     * 复制
     */
    private ClipboardManager clipboardManager;
    
    /**
     * 评论的实体类
     */
    private PodCastBean.PodCastConfig commentConfig;
    
    /**
     * 用户删除评论的实体类
     */
    private PodCastBean.PodCastConfig commentRemoveConfig;
    
    /**
     * 播客点赞的实体类
     */
    private PodCastBean.PodCastConfig praiseConfig;
    
    /**
     * 删除播客的实体类
     */
    private PodCastBean.PodCastConfig deleteConfig;
    
    /**
     * 删除播客的确认框
     */
    private AlertDialog deleteDialog;
    
    /**
     * LinearLayoutManager
     */
    private LinearLayoutManager layoutManager;
    
    /**
     * 软键盘的高度
     */
    private int keyboardHeight;
    
    /**
     * 屏幕高度
     */
    private int screenHeight;
    
    /**
     * 评论框的高度
     */
    private int inputBarHeight;
    
    /**
     * 评论的Item高度
     */
    private int commentItemHeight;
    
    /**
     * 大会id
     */
    private int conventionId;
    
    /**
     * 是否是第一次加载数据
     */
    private boolean firstLoad = true;
    
    /**
     * initPresenter passes conventionId to the presenter, so the presenter gets this extra only if
     * canStart has already stored it.
     */
    public static void getInstance(Context context, int conventionId) {
        Intent intent = new Intent(context, PodCastActivity.class);
        intent.putExtra(CONVENTION_ID, conventionId);
        context.startActivity(intent);
    }
    
    @Override
    public PodCastContract.Presenter initPresenter() {
        return new PodCastPresenter(conventionId);
    }
    
    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_podcast;
    }
    
    @Override
    protected boolean canStart(Bundle bundle) {
        // A missing extra gives -1, and the decision to start is left to the base class.
        conventionId = bundle.getInt(CONVENTION_ID, -1);
        return super.canStart(bundle);
    }
    
    @Override
    protected void bindViews() {
        super.bindViews();
        
        setToolbarTitle(R.string.pod_cast_title);
        // The menu item shows only the share icon: its text is cleared and the drawable is placed
        // in the right-hand slot.
        showMenu();
        
        if (getMenuView() != null) {
            getMenuView().setText("");
            getMenuView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_share, 0);
        }
        
        setupRecycler();
        
        setupImageWatcher();
        
        // The activity is both the context and the CommentListener, so typed text comes back
        // through onSendClick.
        commentDialog = new CommentDialog(this, this);
        // onMenuClick and onCommentRemoveClick reset these items before each show, and onItemClick
        // switches on the tapped item's text, so every label must match its case string exactly.
        actionSheet = new RecyclerDialog(this, "拍摄", "从相册中选择");
        actionSheet.setOnItemClickListener(this);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        
        // Added after commentDialog is created, because the listener dismisses that dialog and
        // reads its root height.
        setupKeyboardListener();
        
        // firstLoad starts true, so the first resultPodCast replaces the adapter data instead of
        // appending to it.
        presenter.refresh();
    }
    
    /**
     * 监听软键盘的弹出和收起
     */
    private void setupKeyboardListener() {
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            float visibleRatioThreshold = KEYBOARD_TOLERANCE_THRESHOLD;
            
            @Override
            public void onGlobalLayout() {
                
                Rect rect = new Rect();
                // When the keyboard is up, the visible frame loses that height at its bottom.
                mFrameLayout.getWindowVisibleDisplayFrame(rect);
                // 获取状态栏高度
                int statusBarHeight = ScreenUtils.getStatusBarHeight(PodCastActivity.this);
                
                // 根布局的高度
                int screenHeight = mFrameLayout.getRootView().getHeight();
                
                // The top is forced to the status bar height, so the visible height is always
                // measured from below the status bar.
                if (rect.top != statusBarHeight) {
                    // 可见区域的顶部按状态栏高度计算
                    rect.top = statusBarHeight;
                }
                
                // 键盘的高度
                int keyboardHeight = screenHeight - (rect.bottom - rect.top);
                // Global layout fires on every layout pass, and comparing with the cached height
                // limits the dismiss and scroll logic to real keyboard changes. The cached value
                // starts at 0, so a first pass that computes 0 is ignored.
                if (keyboardHeight == PodCastActivity.this.keyboardHeight) {
                    // 键盘高度没有改变
                    return;
                }
                
                PodCastActivity.this.keyboardHeight = keyboardHeight;
                PodCastActivity.this.screenHeight = screenHeight;//应用屏幕的高度
                
                // Example: with a root height of 2000 px and a visible height of 1900, 1900/2000 =
                // 0.95 > 0.8, so the keyboard counts as hidden; with a visible height of 1100,
                // 0.55 ≤ 0.8, so it counts as shown.
                boolean keyboardHidden = (float) (rect.bottom - rect.top) / screenHeight > visibleRatioThreshold;//软键盘已收起
                if (keyboardHidden) {
                    // 隐藏CommentDialog
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                } else {
                    // 将评论的Item滚动到输入框上方
                    if (layoutManager != null && commentConfig != null) {
                        // Toolbar的高度
                        int listViewOffset;
                        if ((getToolbar() != null)) {
                            listViewOffset = getToolbar().getHeight();
                        } else {
                            listViewOffset = 0;
                        }
                        // 计算移动距离
                        inputBarHeight = commentDialog.getRoot().getHeight();
                        
                        // Places the row just above the input bar. Example: root 2000, row 300,
                        // keyboard 800, bar 120 and toolbar 150 give 2000-300-800-120-150 = 630,
                        // so the row's top lands 630 px below the list top and its bottom meets
                        // the bar.
                        listViewOffset = screenHeight - commentItemHeight - PodCastActivity.this.keyboardHeight - inputBarHeight - listViewOffset;
                        
                        // 移动
                        layoutManager.scrollToPositionWithOffset(commentConfig.getPosition(), listViewOffset);
                    }
                }
            }
        });
    }
    
    /**
     * setup RecyclerView
     */
    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // 适配器
        adapter = new PodCastAdapter(R.layout.item_podcast);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view also serves as the error view: showError passes it to showErrorView, and
        // tapping it retries with refresh.
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
        
        // Transparent gap of 1 sp converted to pixels between rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, DisplayUtils.spToPx(this, 1.0F)));
        mRecyclerView.setAdapter(adapter);
    }
    
    /**
     * setup ImageWatcher
     */
    private void setupImageWatcher() {
        imageWatcher = ImageWatcherHelper.with(this, new ImageWatcherLoader()).setOffset(0);
    }
    
    /**
     * toolbar 上的点击事件
     */
    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // The items are reset because onCommentRemoveClick may have left the copy/delete labels in
        // the shared sheet.
        actionSheet.setItems("拍摄", "从相册中选择");
        actionSheet.show();
    }
    
    /**
     * 底部弹框的Item点击事件
     */
    @Override
    public void onItemClick(Dialog dialog, int position) {
        // Dispatches on the label text rather than the position, because the same sheet is reused
        // with different item sets; a label with no matching case does nothing.
        switch (actionSheet.getItems().get(position)) {
            // Both picker branches use PictureConfig.CHOOSE_REQUEST, so onActivityResult forwards
            // either result to PodCastEditActivity.
            case "拍摄":
                // 拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)
                        .synOrAsy(true)//同步true或异步false compress 有效
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case "从相册中选择":
                // 图片选择
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)
                        .synOrAsy(true)//同步true或异步false compress 有效
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // The copy and delete labels are added only in onCommentRemoveClick, so
            // commentRemoveConfig is set whenever these branches run.
            case "复制":
                // 复制评论
                if (clipboardManager != null) {
                    // Finds the comment by its row position and then by its index inside that
                    // post's comment list in the adapter's current data.
                    PodCastBean.CommentListBean commentListBean = adapter.getData()
                            .get(commentRemoveConfig.getPosition())
                            .getCommentList()
                            .get(commentRemoveConfig.getCommentPosition());
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, commentListBean.getContent()));
                }
                break;
            // Offered only when the comment's author id matches the logged-in user; the adapter is
            // updated later, in resultCommentRemove.
            case "删除":
                // 删除评论
                presenter.removeComment(commentRemoveConfig.getPodCastId(),
                                        commentRemoveConfig.getFromId(),
                                        commentRemoveConfig.getToId(),
                                        commentRemoveConfig.getCommentId());
                break;
        }
    }
    
    /**
     * 显示查看图片样式
     */
    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> photoArray, List<String> urls) {
        imageWatcher.show(imageView, photoArray, urls);
    }
    
    /**
     * 播客点赞的操作
     */
    @Override
    public void onPraiseClick(PodCastBean.PodCastConfig podCastConfig) {
        
        // Stored so that resultPraise knows which row to update when the presenter answers.
        this.praiseConfig = podCastConfig;
        presenter.praisePodCast(praiseConfig.getPodCastId(), praiseConfig.getFromId(), praiseConfig.getToId());
    }
    
    
    /**
     * 播客评论的操作
     */
    @Override
    public void onCommentClick(PodCastBean.PodCastConfig podCastConfig) {
        
        this.commentConfig = podCastConfig;
        
        // getChildAt takes an index among attached children, so the adapter position is converted
        // by subtracting the first visible position. For example, position 7 with first visible 5
        // gives child 2. If the row is not attached, the previous commentItemHeight is kept.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.getChildAt(commentConfig.getPosition() - firstItemPosition);
        if (view != null) {
            commentItemHeight = view.getHeight();
        }
        
        // Once the keyboard opens, the global layout listener uses commentConfig and
        // commentItemHeight to scroll this row above the input bar.
        commentDialog.show();
    }
    
    /**
     * 评论删除的操作
     */
    @Override
    public void onCommentRemoveClick(PodCastBean.PodCastConfig podCastConfig) {
        
        this.commentRemoveConfig = podCastConfig;
        
        // The author id is compared as a string with the session user id, and only a match adds
        // the delete option.
        if (String.valueOf(commentRemoveConfig.getCommentFromId()).equals(AccountSession.getUserId())) {
            actionSheet.setItems("复制", "删除");
        } else {
            actionSheet.setItems("复制");
        }
        actionSheet.show();
    }
    
    /**
     * 删除播客
     */
    @Override
    public void onDeleteClick(PodCastBean.PodCastConfig podCastConfig) {
        
        this.deleteConfig = podCastConfig;
        
        // The dialog is built once and reused. The positive button reads deleteConfig at click
        // time, so it deletes the post from the latest onDeleteClick.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定删除吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deletePodCast(deleteConfig.getPodCastId());
                        }
                    })
                    .setNegativeButton("取消", null).create();
            
            // AlertDialog buttons exist only after the first show, so the colors are set after it;
            // later shows reuse the same dialog with these colors.
            deleteDialog.show();
            
            deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            deleteDialog.show();
        }
    }
    
    /**
     * dialog 评论显示框输入框接口
     */
    @Override
    public void onEditText(String editText) {
        
    }
    
    /**
     * dialog 评论显示框发送接口
     */
    @Override
    public void onSendClick(String comment) {
        // Sends the comment against the post chosen in the last onCommentClick.
        presenter.sendComment(commentConfig.getPodCastId(), commentConfig.getFromId(), commentConfig.getToId(), comment);
    }
    
    
    /**
     * 播客的结果返回
     */
    @Override
    public void resultPodCast(List<PodCastBean.PodCastListBean> podCastListBeans) {
        // firstLoad marks that the next result replaces the list (initial load or
        // pull-to-refresh), and it is cleared here so that later loadMore pages are appended.
        if (firstLoad) {
            firstLoad = false;
            adapter.setNewData(podCastListBeans);
        } else {
            adapter.addData(podCastListBeans);
        }
    }
    
    /**
     * 播客点赞的结果返回
     */
    @Override
    public void resultPraise(PraiseBean praiseBean) {
        // Updates the stored row in place from the presenter's praise count and type, then redraws
        // only that item.
        PodCastBean.PodCastListBean podCastListBean = adapter.getData().get(praiseConfig.getPosition());
        podCastListBean.setPraise(praiseBean.getPraise());
        podCastListBean.setPraiseType(praiseBean.getPraiseType());
        adapter.notifyItemChanged(praiseConfig.getPosition());
    }
    
    /**
     * 播客评论结果的返回
     */
    @Override
    public void resultComment(PodCastBean.CommentListBean commentListBean) {
        // 关闭 评论显示输入框
        commentDialog.dismiss();
        // 清空 评论显示输入框的输入内容
        commentDialog.clearText();
        // 更新数据
        adapter.getData().get(commentConfig.getPosition()).getCommentList().add(commentListBean);
        // The new comment was appended to the end of the post's comment list just above, and
        // redrawing the row shows it.
        adapter.notifyItemChanged(commentConfig.getPosition());
    }
    
    /**
     * 评论删除结果的返回
     */
    @Override
    public void resultCommentRemove() {
        // Drops the comment recorded in commentRemoveConfig from its post's list, then redraws
        // that row.
        adapter.getData().get(commentRemoveConfig.getPosition()).getCommentList().remove(commentRemoveConfig.getCommentPosition());
        adapter.notifyItemChanged(commentRemoveConfig.getPosition());
    }
    
    /**
     * 播客删除结果的返回
     */
    @Override
    public void resultDeletePodCast() {
        // Removes the row at the position stored by onDeleteClick.
        adapter.remove(deleteConfig.getPosition());
    }
    
    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Set before refresh so that the result replaces the list rather than being appended. The
        // spinner is stopped at once instead of when the data arrives.
        firstLoad = true;
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }
    
    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }
    
    @Override
    protected void onReload(View v) {
        presenter.refresh();
    }
    
    /**
     * 加载更多成功
     */
    @Override
    public void resultLoadMoreComplete() {
        adapter.loadMoreComplete();
    }
    
    /**
     * 加载更多完毕
     */
    @Override
    public void resultLoadMoreEnd() {
        adapter.loadMoreEnd();
    }
    
    /**
     * 加载更多失败
     */
    @Override
    public void resultLoadMoreFail() {
        adapter.loadMoreFail();
    }
    
    /**
     * Activity 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked media open the edit screen, which is started for result with REQUEST_CODE and
        // answers through the branch below.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            PodCastEditActivity.getInstance(PodCastActivity.this, conventionId, localMedias);
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // The post returned by PodCastEditActivity is inserted at the top, and the list
            // scrolls there so it is visible.
            PodCastBean.PodCastListBean podCastListBean = (PodCastBean.PodCastListBean) data.getSerializableExtra(RESULT_DATA);
            adapter.addData(0, podCastListBean);
            mRecyclerView.smoothScrollToPosition(0);
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void showError(String msg, int errorCode) {
        super.showError(msg, errorCode);
        // The error is also shown inside the adapter's empty view, which retries on tap.
        showErrorView(adapter.getEmptyView(), msg, errorCode);
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer, and the activity handles back only when the
        // viewer did not consume it.
        if (!imageWatcher.handleBackPressed())
            super.onBackPressed();
    }
}
