/*
 * Shows a paged list of purchase-history records with pull-to-refresh, load-more and a
 * batch-delete mode. The presenter fetches pages and calls back resultHistory, which replaces the
 * list after a refresh and appends otherwise, with firstLoad choosing between the two. The toolbar
 * menu toggles editing, which shows the delete bar, turns on the adapter's check boxes and
 * disables pull-to-refresh. Deleting sends the adapter's checked ids to the presenter, and on
 * success resultHistoryDelete prunes the checked rows locally. Load-more outcomes from the
 * presenter are passed straight to the adapter's footer state.
 */
package com.brimenex.sific.ui.activists;

import android.content.DialogInterface;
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
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DialogUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.PurchaseHistoryContract;
import com.brimenex.sific.presenter.PurchaseHistoryPresenter;
import com.brimenex.sific.ui.adapters.PurchaseHistoryAdapter;

import java.util.Iterator;
import java.util.List;

public class PurchaseHistoryActivity extends BasePresenterActivity<PurchaseHistoryContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener,
        PurchaseHistoryContract.View, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.purchase_history_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.purchase_history_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.purchase_history_delete_menu)
    CardView mMenuLayout;
    @BindView(R.id.menu_check_all)
    CheckBox mMenuCheckAll;
    /**
     * True while the list is in selection mode. It drives the menu label, the delete bar, the
     * adapter's check boxes, item-click handling and the back button.
     */
    private boolean editing = false;
    private PurchaseHistoryAdapter adapter;
    private AlertDialog dialog;
    /**
     * Set before every refresh so the next resultHistory call replaces the adapter data instead of
     * appending to it. It is cleared once that first page arrives.
     */
    private boolean firstLoad = true;

    @Override
    public PurchaseHistoryContract.Presenter initPresenter() {
        return new PurchaseHistoryPresenter();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.purchase_history);
        setupRecycler();
        mMenuCheckAll.setOnCheckedChangeListener(this);
        // Initial fetch. firstLoad already starts true, so the first page goes through setNewData.
        presenter.refresh();
    }

    private void setupRecycler() {
        // 初始化SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PurchaseHistoryAdapter(R.layout.item_purchase_history);
        // Stable ids let the RecyclerView match rows across the notifyDataSetChanged call that
        // resultHistoryDelete makes after removing rows.
        adapter.setHasStableIds(true);
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        int dividerColor = ContextCompat.getColor(this, R.color.color_F1F4F6);
        // Divider thickness is 1sp converted to pixels, drawn in the light grey list colour.
        DividerDecoration decoration = new DividerDecoration(0, DisplayUtils.spToPx(this, 1.0F), dividerColor);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        // Each menu click flips the mode, so the same button both enters and leaves editing.
        // Refresh is disabled while editing, so a reload does not replace the list in the middle
        // of a selection.
        editing = !editing;
        mSwipeRefreshLayout.setEnabled(!editing);
        setMenuText(editing ? R.string.cancel : R.string.editor);
        adapter.setEditable(editing);
        mMenuLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.menu_delete)
    public void onViewClicked() {
        // The delete dialog is built once and then reused. The positive-button listener is
        // attached only when it is created, so later show() calls keep the same handler.
        if (dialog == null) {
            dialog = DialogUtils.showDeleteDialog(this);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deletion result arrives later in resultHistoryDelete, but the dialog is
                    // dismissed right away.
                    presenter.deleteHistory(adapter.getCheckedIds());
                    dialog.dismiss();
                }
            });
        } else {
            dialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling "check all" marks every row checked or unchecked. While everything is checked,
        // the label reads cancel.
        adapter.setAllChecked(isChecked);
        mMenuCheckAll.setText(isChecked ? R.string.cancel : R.string.check_all);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        // Taps are ignored outside editing. In editing mode a tap inverts the item's current
        // checked flag through the visible row's check box.
        if (editing) {
            PurchaseHistoryBean.DataBean item = adapter.getData().get(position);
            PurchaseHistoryAdapter.ViewHolder viewHolder = (PurchaseHistoryAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            viewHolder.checkBox.setChecked(!item.isChecked());
        }
    }

    @Override
    public void resultHistory(List<PurchaseHistoryBean.DataBean> data) {
        // Example: after onRefresh sets firstLoad, a first page of 20 items replaces the data. A
        // later load-more page of 20 is appended, giving 40.
        if (firstLoad) {
            setMenuText(R.string.editor);
            adapter.setNewData(data);
            firstLoad = false;
        }else {
            adapter.addData(data);
        }
    }

    @Override
    public void resultHistoryDelete() {
        List<PurchaseHistoryBean.DataBean> data = adapter.getData();
        // Checked rows are removed through the iterator, because removing inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<PurchaseHistoryBean.DataBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            PurchaseHistoryBean.DataBean item = iterator.next();
            if (item.isChecked()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // If fewer than 20 rows remain, the list is reloaded from the first page. For example, 25
        // loaded minus 8 deleted leaves 17. The reload replaces the list via firstLoad.
        if (data.size() < 20) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        firstLoad = true;
        // The spinner is hidden immediately rather than when the data arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload(View view) {
        presenter.refresh();
    }

    @Override
    public void resultLoadMoreComplete() {
        // Forwarded to the adapter so its load-more footer ends the loading state;
        // resultLoadMoreEnd and resultLoadMoreFail do the same for the end and failure cases.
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
        // Back first leaves editing through the same toggle as the menu button. Only a second
        // press closes the screen.
        if (editing) {
            onMenuClick(getMenuView());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_history;
    }
}
