/*
 * Shows the user's collected items in a two-column paged grid with pull-to-refresh, load-more and
 * a multi-select delete mode. The activity asks CollectionPresenter for pages, and the presenter
 * answers through the CollectionContract.View callbacks. resultCollection fills or extends the
 * list, the load-more results drive the adapter footer, and resultCollectionDelete removes checked
 * items. The toolbar menu toggles edit mode, which shows the delete panel with a check-all box and
 * turns item taps into selection. Back leaves edit mode before it closes the screen.
 */
package com.brimenex.sific.ui.activists;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DialogUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.CollectionContract;
import com.brimenex.sific.presenter.CollectionPresenter;
import com.brimenex.sific.ui.adapters.CollectionAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * 收藏
 */
public class CollectionActivity extends BasePresenterActivity<CollectionContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener,
        CollectionContract.View, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.collection_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.collection_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.collection_delete_menu)
    CardView mMenuLayout;
    @BindView(R.id.menu_check_all)
    CheckBox mMenuCheckAll;

    private CollectionAdapter adapter;
    /// 默认否
    private boolean editMode = false;
    /**
     * Every refresh sets this back to true, so the next resultCollection call replaces the list
     * instead of appending to it.
     */
    private boolean firstLoad = true;

    /**
     * Created on the first delete tap and reused after that.
     */
    private AlertDialog deleteDialog;


    @Override
    public CollectionContract.Presenter initPresenter() {
        return new CollectionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.collection);
        setupRecycler();

        mMenuCheckAll.setOnCheckedChangeListener(this);
        // The first page is requested only after the adapter exists, because resultCollection
        // writes straight into it.
        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // recycler设置
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(DisplayUtils.dpToPxStatic(12f),
                DisplayUtils.dpToPxStatic(5f)));
        adapter = new CollectionAdapter(R.layout.item_personal_training);
        adapter.setHasStableIds(true);
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        editMode = !editMode;
        // Pull-to-refresh is disabled while editing, so a reload cannot replace the list during
        // selection.
        mSwipeRefreshLayout.setEnabled(!editMode);
        setMenuText(editMode ? R.string.cancel : R.string.editor);
        adapter.setEditMode(editMode);
        mMenuLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.menu_delete)
    public void onViewClicked() {
        // 弹出提示对话框
        if (deleteDialog == null) {
            deleteDialog = DialogUtils.showDeleteDialog(this);
            // 确定操作
            Button confirm = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked ids are read at confirm time, so the reused dialog deletes the
                    // current selection.
                    presenter.deleteCollection(adapter.getCheckedIds());
                    deleteDialog.dismiss();
                }
            });
        } else {
            deleteDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The one box selects or clears every item, and its label switches between cancel and
        // check all to match.
        adapter.setAllChecked(isChecked);
        mMenuCheckAll.setText(isChecked ? R.string.cancel : R.string.check_all);
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CollectionBean bean = this.adapter.getData().get(position);
        // In edit mode a tap flips the row's checkbox to the opposite of the bean's checked state
        // instead of opening the item.
        if (editMode) {
            CollectionAdapter.ViewHolder viewHolder = (CollectionAdapter.ViewHolder) mRecyclerView
                    .findViewHolderForAdapterPosition(position);
            viewHolder.checkBox.setChecked(!bean.isChecked());
        } else {
            // 打开详情
            PlayerActivity.getInstance(this, bean.getProductId(), 2);
        }
    }

    @Override
    public void resultCollection(List<CollectionBean> result) {
        // 第一次
        if (firstLoad) {
            setMenuText(R.string.editor);
            adapter.setNewData(result);
            firstLoad = false;
        } else {
            // 添加数据
            adapter.addData(result);
        }
    }

    @Override
    public void resultCollectionDelete() {
        // Checked items are removed through the iterator, because removing through the list inside
        // a for-each loop would throw ConcurrentModificationException. The adapter is then told
        // the whole data set changed.
        List<CollectionBean> data = adapter.getData();
        for (Iterator<CollectionBean> iterator = data.iterator(); iterator.hasNext(); ) {
            CollectionBean next = iterator.next();
            if (next.isChecked()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // If fewer than 20 items remain, the list is reloaded from the first page. For example, 25
        // items with 8 checked leave 17, which calls onRefresh. 30 items with 8 checked leave 22,
        // which stay as they are.
        if (data.size() < 20) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        firstLoad = true;
        // The swipe spinner is hidden at once rather than when the reload finishes.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload(View v) {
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
        // In edit mode, back runs the same toggle as the menu button, so the first press only
        // leaves edit mode.
        if (editMode) {
            onMenuClick(getMenuView());
        } else {
            super.onBackPressed();
        }
    }
}
