/*
 * Lists the user's training history in a two-column grid that pulls pages from a presenter and
 * lets the user delete selected entries. The presenter pushes results back through the contract's
 * result methods: resultMyTraining replaces or appends data depending on firstLoad, and the
 * load-more callbacks drive the adapter's footer. The toolbar menu toggles an edit mode that shows
 * the delete bar, makes item taps toggle selection and disables pull-to-refresh. Back leaves edit
 * mode before it closes the screen. After a delete succeeds, checked rows are dropped locally, and
 * a short remaining list triggers a full refresh.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.TrainingHistoryContract;
import com.brimenex.sific.presenter.TrainingHistoryPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.TrainingHistoryBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DialogUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.ui.adapters.TrainingHistoryAdapter;

import java.util.Iterator;
import java.util.List;

public class TrainingHistoryActivity extends BasePresenterActivity<TrainingHistoryContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, TrainingHistoryContract.View,
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {

    // 删除
    private AlertDialog dialog;

    @BindView(R.id.my_training_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.my_training_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_training_delete_menu)
    CardView mMenuLayout;
    //    全选
    @BindView(R.id.menu_check_all)
    CheckBox mMenuCheckAll;

    private TrainingHistoryAdapter adapter;

    /**
     * True while the delete bar is shown; item taps then toggle selection instead of opening the
     * player.
     */
    private boolean editMode = false;
    /**
     * Set before each refresh so the next result replaces the list rather than appending to it.
     */
    private boolean firstLoad = true;


    @Override
    public TrainingHistoryContract.Presenter initPresenter() {
        return new TrainingHistoryPresenter();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.training_history);
        setupRecycler();
        mMenuCheckAll.setOnCheckedChangeListener(this);
        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerDecoration(DisplayUtils.dpToPxStatic(12.0F), DisplayUtils.dpToPxStatic(5.0F)));
        adapter = new TrainingHistoryAdapter(R.layout.item_personal_training);
        adapter.setHasStableIds(true);
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnItemClickListener(this);
        // Reaching the end of the list calls onLoadMore, and the presenter reports the outcome
        // through the resultLoadMore methods.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        // Each menu tap flips the mode. Refresh is disabled while editing so a reload cannot
        // replace the list under the user's selection.
        editMode = !editMode;
        mSwipeRefreshLayout.setEnabled(!editMode);
        setMenuText(editMode ? R.string.cancel : R.string.editor);
        adapter.setEditable(editMode);
        mMenuLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.menu_delete)
    public void onViewClicked() {
        if (dialog == null) {
            dialog = DialogUtils.showDeleteDialog(this);
            // The positive button gets its own listener, so the dialog is dismissed only after the
            // checked ids are handed to the presenter.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteTraining(adapter.getCheckedIds());
                    dialog.dismiss();
                }
            });

        } else {
            // Later taps reuse the same dialog, which still holds the listener set above.
            dialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checks or unchecks every loaded row, and the checkbox label then offers the opposite
        // action.
        adapter.setAllChecked(isChecked);
        mMenuCheckAll.setText(isChecked ? R.string.cancel : R.string.check_all);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        TrainingHistoryBean.DataBean bean = this.adapter.getData().get(position);
        if (editMode) {
            // The tapped row is on screen, so its holder is found by adapter position, and its
            // checkbox is set to the opposite of the bean's current checked state.
            TrainingHistoryAdapter.ViewHolder viewHolder = (TrainingHistoryAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            viewHolder.checkBox.setChecked(!bean.isChecked());
        } else {
            PlayerActivity.getInstance(this, bean.getFid(), 2);
        }
    }

    @Override
    public void resultMyTraining(List<TrainingHistoryBean.DataBean> list) {
        // Example: onRefresh sets firstLoad, so the first page replaces the data. Pages from
        // onLoadMore then arrive with firstLoad false and are appended.
        if (firstLoad) {
            setMenuText(R.string.editor);
            adapter.setNewData(list);
            firstLoad = false;
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void resultMyTrainingDelete() {
        List<TrainingHistoryBean.DataBean> data = adapter.getData();
        // Removing through the iterator edits the adapter's own list in place without a
        // ConcurrentModificationException.
        for (Iterator<TrainingHistoryBean.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
            TrainingHistoryBean.DataBean item = iterator.next();
            if (item.isChecked()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // Example: with 20 rows loaded and 3 deleted, 17 remain, which is below 20, so the list is
        // reloaded from the start.
        if (data.size() < 20) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before asking for data so the incoming page replaces the list. The spinner is
        // stopped at once rather than when the data arrives.
        firstLoad = true;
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
        if (editMode) {
            // In edit mode, back acts like the menu tap and leaves edit mode instead of closing
            // the screen.
            onMenuClick(getMenuView());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_history;
    }
}
