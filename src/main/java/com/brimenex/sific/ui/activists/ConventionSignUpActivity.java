/*
 * Lists the user's convention sign-ups in a paged RecyclerView with pull-to-refresh and load-more,
 * and lets the user switch into an edit mode to check rows and delete them. Toolbar menu clicks
 * toggle editMode, which drives the swipe layout, the adapter's checkboxes and the delete bar
 * together. The presenter answers through the result callbacks: resultSignUp either replaces or
 * appends rows depending on firstLoad, and resultSignUpDelete removes checked rows locally.
 * onRefresh sets firstLoad again before asking the presenter, so the next result replaces the list
 * instead of extending it.
 */
package com.brimenex.sific.ui.activists;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ConventionSignUpContract;
import com.brimenex.sific.presenter.SignUpPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DialogUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.ui.adapters.ConventionSignUpAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * 会议报名
 */

public class ConventionSignUpActivity extends BasePresenterActivity<ConventionSignUpContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        CompoundButton.OnCheckedChangeListener,
        ConventionSignUpContract.View,
        BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.convention_sign_up_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.convention_sign_up_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.convention_sign_up_delete_menu)
    CardView mMenuLayout;
    @BindView(R.id.menu_check_all)
    CheckBox mMenuCheckAll;
    private ConventionSignUpAdapter adapter;
    /**
     * True while rows show checkboxes; only onMenuClick toggles it, and item clicks and the back
     * key read it.
     */
    private boolean editMode = false;
    /**
     * Created on the first delete click and reused afterwards, so its positive-button listener is
     * attached only once.
     */
    private AlertDialog dialog;
    /**
     * Decides between replacing and appending in resultSignUp; onRefresh sets it to true and the
     * first result sets it to false.
     */
    private boolean firstLoad = true;

    @Override
    public ConventionSignUpContract.Presenter initPresenter() {
        return new SignUpPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_sign_up;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.application);
        setupRecycler();
        mMenuCheckAll.setOnCheckedChangeListener(this);
        // The first load goes through refresh while firstLoad is still true, so the result fills
        // the adapter from scratch.
        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConventionSignUpAdapter(R.layout.item_convention_sign_up);
        // The error layout is attached to the RecyclerView's parent, so it stands in for the list
        // when the adapter has no data.
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        int bg = ContextCompat.getColor(this, R.color.color_F1F4F6);
        mRecyclerView.addItemDecoration(new DividerDecoration(0, DisplayUtils.spToPx(this, 1.0F), bg));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMenuClick(View menuView) {
        super.onMenuClick(menuView);
        editMode = !editMode;
        // Pull-to-refresh is off while editing, so a reload cannot replace the rows being
        // selected.
        mSwipeRefreshLayout.setEnabled(!editMode);
        setMenuText(editMode ? R.string.cancel : R.string.editor);
        adapter.setEditMode(editMode);
        mMenuLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.menu_delete)
    public void onViewClicked() {
        // Only the first click builds the dialog and hooks up its confirm button; later clicks
        // show the same dialog again.
        if (dialog == null) {
            dialog = DialogUtils.showDeleteDialog(this);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the ids the adapter reports as checked; the rows leave the list only
                    // when the presenter calls resultSignUpDelete.
                    presenter.deleteSignUp(adapter.getCheckedIds());
                    dialog.dismiss();
                }
            });
        } else {
            dialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Registered only on the check-all box; its label reads cancel while everything is
        // checked.
        adapter.setAllChecked(isChecked);
        mMenuCheckAll.setText(isChecked ? R.string.cancel : R.string.check_all);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ConventionSignUpBean.DataBean bean = this.adapter.getData().get(position);
        if (editMode) {
            // In edit mode a tap sets the row's checkbox to the opposite of the bean's checked
            // flag instead of opening the row.
            ConventionSignUpAdapter.ViewHolder holder = (ConventionSignUpAdapter.ViewHolder) mRecyclerView
                    .findViewHolderForAdapterPosition(position);
            holder.checkBox.setChecked(!bean.isChecked());
        } else {
            // Outside edit mode the tap opens a web page titled with the convention name, whose
            // address carries the session's user id and token and the row's convention id.
            String url = "ip_annual_meeting?cook_uid=" + AccountSession
                    .getUserId() + "&cook_token=" + AccountSession.getToken() + "&convention_id=" + bean.getConventionId();
            WebViewActivity.getInstance(this, bean.getConventionName(), url);
        }
    }

    @Override
    public void resultSignUp(List<ConventionSignUpBean.DataBean> dataBeans) {
        if (firstLoad) {
            // The edit menu label is set only when data arrives from a fresh load.
            setMenuText(R.string.editor);
            adapter.setNewData(dataBeans);
            firstLoad = false;
        } else {
            adapter.addData(dataBeans);
        }
    }

    @Override
    public void resultSignUpDelete() {
        List<ConventionSignUpBean.DataBean> data = adapter.getData();
        // Removing through the iterator lets checked beans be dropped from the adapter's own list
        // during the loop without a ConcurrentModificationException.
        Iterator<ConventionSignUpBean.DataBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            ConventionSignUpBean.DataBean bean = iterator.next();
            if (bean.isChecked()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // If fewer than 20 rows remain, the whole list is reloaded through onRefresh. For example,
        // 25 rows minus 8 checked leaves 17 and triggers a reload, while 21 remaining rows stay as
        // they are.
        if (data.size() < 20) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Setting firstLoad makes the next resultSignUp replace the data; the spinner stops at
        // once rather than when the result arrives.
        firstLoad = true;
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload(View retryView) {
        presenter.refresh();
    }

    @Override
    public void resultLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void resultLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void resultLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode by the same path as the menu button, and closes the screen
        // only when not editing.
        if (editMode) {
            onMenuClick(getMenuView());
        } else {
            super.onBackPressed();
        }
    }
}
