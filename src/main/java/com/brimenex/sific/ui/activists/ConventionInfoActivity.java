/*
 * Shows one convention's hub screen: a header image and a two-column grid of menu entries, each of
 * which opens another screen. The convention id arrives in the launching intent and is read in
 * canStart. bindViews builds the grid and asks the presenter for the convention info, which comes
 * back through resultConventionInfo to fill the title, image and menu list. Taps dispatch on the
 * entry's name. The scan entry asks for the camera permission and starts a QR capture screen, and
 * onActivityResult opens a scanned web address or shows any other text in a dialog.
 */
package com.brimenex.sific.ui.activists;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.GridEdgeDecoration;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.PermissionDialogs;
import com.brimenex.sific.common.util.PermissionRequester;
import com.brimenex.sific.contract.ConventionInfoContract;
import com.brimenex.sific.presenter.ConventionInfoPresenter;
import com.brimenex.sific.ui.adapters.ConventionInfoAdapter;
import com.yzq.zxinglibrary.android.CaptureActivity;

public class ConventionInfoActivity extends BasePresenterActivity<ConventionInfoContract.Presenter>
        implements ConventionInfoContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.convention_icon)
    ImageView mConventionImage;
    @BindView(R.id.convention_recycler)
    RecyclerView mRecyclerView;

    /**
     * Read from the CONVENTION_ID extra, and -1 when the extra is absent. Every menu action except
     * the scan forwards it to the screen it opens.
     */
    private int conventionId;
    private ConventionInfoAdapter adapter;

    /**
     * Matched in onActivityResult to recognise the capture screen's result. The permission request
     * uses a separate code.
     */
    private final int scanRequestCode = 100;

    /**
     * Starts the screen for one convention. The id travels in the CONVENTION_ID extra, the same
     * key canStart reads back.
     */
    public static void getInstance(Context context, int conventionId) {
        Intent intent = new Intent(context, ConventionInfoActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        context.startActivity(intent);
    }

    @Override
    public ConventionInfoContract.Presenter initPresenter() {
        return new ConventionInfoPresenter();
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // Stores the id before delegating, and the base class decides whether the screen starts.
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_info_title);
        setupRecycler();
        // The grid and adapter must exist before loading, because resultConventionInfo writes into
        // the adapter.
        presenter.loadInfo(conventionId);
    }

    private void setupRecycler() {
        adapter = new ConventionInfoAdapter();
        adapter.setOnItemClickListener(this);
        // Two columns: with the lookup below, two menu entries share a row and any other item type
        // fills a row alone.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        BaseRecyclerAdapter.SpanSizeLookup spanSizeLookup = new BaseRecyclerAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, int position) {
                // Menu items take one column, every other view type spans the whole row
                return adapter.getItemViewType(position) == ConventionInfoBean.CONTENT_MENU
                        ? 1 : 2;
            }
        };
        adapter.setSpanSizeLookup(spanSizeLookup);
        // Stops the RecyclerView from taking part in nested scrolling with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration gets the same column count, layout manager and span lookup as the grid,
        // plus an 11dp spacing converted to pixels, so its spacing agrees with the actual cell
        // layout.
        mRecyclerView.addItemDecoration(new GridEdgeDecoration(2, DisplayUtils.dpToPxStatic(11f), layoutManager, spanSizeLookup));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Entries are identified by display name, not position, so the dispatch does not depend on
        // the order of the menu list the presenter returns. A name that matches no case does
        // nothing.
        ConventionInfoBean bean = this.adapter.getData().get(position);
        String name = bean.getName();
        switch (name) {
            case "会议报名":
                // Builds a relative page path for the web view. It carries the session's user id
                // and token plus the convention id as query parameters.
                WebViewActivity.getInstance(this, name, "ip_annual_meeting?cook_uid=" + AccountSession.getUserId()
                        + "&cook_token=" + AccountSession.getToken() + "&convention_id=" + conventionId);
                break;
            case "参会指南":
                WebViewActivity.getInstance(this, name, "ip_guide?convention_id=" + conventionId);
                break;
            case "会议日程":
                ConventionScheduleActivity.getInstance(this, conventionId, 0);
                break;
            case "论文集":
                // The last argument is a module code. ConventionMessageActivity passes it on to
                // presenter.loadMessages.
                ConventionMessageActivity.getInstance(this, conventionId, name, "B3");
                break;
            case "资料汇编":
                ConventionMessageActivity.getInstance(this, conventionId, name, "B4");
                break;
            case "专家秘书":
                WebViewActivity.getInstance(this, name, "ip_mishu?convention_id=" + conventionId);
                break;
            case "参会专家":
                ConventionExpertsActivity.getInstance(this, conventionId);
                break;
            case "参展商":
                ConventionExhibitorActivity.getInstance(this, conventionId);
                break;
            case "照片墙":
                PhotoWallActivity.getInstance(this, conventionId);
                break;
            case "直播":
                ConventionLiveActivity.getInstance(this, conventionId);
                break;
            case "播客":
                PodCastActivity.getInstance(this, conventionId);
                break;
            case "扫一扫":
                startScan();
                break;
            case "会议课件":
                ConventionMessageActivity.getInstance(this, conventionId, name, "B2");
                break;
            case "会议通知":
                // Opens the same message screen with the notice-list flag set, so it loads through
                // loadNoticeList. The module is still passed because that screen's second notice
                // entry reopens it with this module.
                ConventionMessageActivity.getInstance(this, conventionId, name, "B1", true);
                break;
            case "即将进行":
                // These three entries open the same schedule-state screen and differ only in the
                // final string argument.
                ScheduleStateActivity.getInstance(this, conventionId, name, "2");
                break;
            case "正在进行":
                ScheduleStateActivity.getInstance(this, conventionId, name, "1");
                break;
            case "查日程":
                ScheduleStateActivity.getInstance(this, conventionId, name, "0");
                break;
        }
    }

    @Override
    public void resultConventionInfo(ConventionInfoBean infoBean) {
        // Replaces the static title set in bindViews with the convention's own name, then fills
        // the header image and the menu grid.
        ConventionInfoBean.ConventionBean bean = infoBean.getConventionBean();
        setToolbarTitle(bean.getConventionName());
        ImageLoader.loadImage(this, bean.getTopImageUrl(), mConventionImage);
        adapter.setNewData(infoBean.getMenuList());
    }

    private void startScan() {
        // Asks for the camera permission under request code 10086. The capture screen starts only
        // in onGranted.
        PermissionRequester.requestPermissions(this, 10086, new String[]{Manifest.permission.CAMERA},
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(ConventionInfoActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, scanRequestCode);
                    }

                    @Override
                    public void onDenied(final String[] permissions, boolean neverAskAgain) {
                        // If the user chose not to be asked again, the settings dialog is shown
                        // and this screen takes no action from its buttons. Otherwise an
                        // explanation dialog lets the user retry the request.
                        if (neverAskAgain) {
                            PermissionDialogs.showPermissionSettingDialog(ConventionInfoActivity.this,
                                    permissions[0], new PermissionDialogs.PermissionCallback() {
                                        @Override
                                        public void onConfirm() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } else {
                            PermissionDialogs.showPermissionDialog(ConventionInfoActivity.this,
                                    permissions[0],
                                    new PermissionDialogs.PermissionCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Retries the request for the denied permissions under
                                            // the same request code.
                                            PermissionRequester.requestPermissions(ConventionInfoActivity
                                                    .this, permissions, 10086);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only capture results that come back with RESULT_OK and a non-null intent.
        // Cancelled scans fall through.
        if (requestCode == scanRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The capture screen returns the decoded text in the codedContent extra.
                    String codedContent = data.getStringExtra("codedContent");
                    // Text that matches Android's web-URL pattern, such as a scanned site address,
                    // opens in the web view with an empty title. Anything else is shown as-is in
                    // an alert dialog with a single dismiss button.
                    if (Patterns.WEB_URL.matcher(codedContent).matches()) {
                        WebViewActivity.getInstance(this, "", codedContent);
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage(codedContent)
                                .setNegativeButton("退出", null)
                                .create().show();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_info;
    }
}
