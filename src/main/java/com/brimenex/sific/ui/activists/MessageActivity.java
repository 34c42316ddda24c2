/*
 * Shows a paged list of messages with pull-to-refresh and load-more, fetching the data through a
 * NoticePresenter. The results of the presenter's refresh and loadMore calls come back through
 * resultMessage and the three load-more result callbacks. The firstPage flag decides whether a
 * result replaces the list or is added to its end. Tapping a message marks it read through the
 * presenter and opens its page in WebViewActivity.
 */
package com.brimenex.sific.ui.activists;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.MessageContract;
import com.brimenex.sific.presenter.NoticePresenter;
import com.brimenex.sific.ui.adapters.MessageAdapter;

import java.util.List;

public class MessageActivity extends BasePresenterActivity<MessageContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, MessageContract.View,
        BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.message_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.message_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    private MessageAdapter adapter;
    /**
     * True while the next result should replace the list rather than extend it; onRefresh sets it,
     * and the first result that arrives clears it.
     */
    private boolean firstPage = true;

    @Override
    public MessageContract.Presenter initPresenter() {
        return new NoticePresenter();
    }

    /**
     * 初始化组件
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.message);
        setupRecycler();
        // Loads the first page at once; firstPage starts out true, so this result replaces the
        // adapter's data.
        presenter.refresh();
    }

    /**
     * 初始化列表
     */
    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(R.layout.item_message);
        // The error layout is shown in place of the list while the adapter has no data.
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);

        int color = ContextCompat.getColor(this, R.color.color_F1F4F6);
        // Draws a 1 dp divider in a light color between rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPx(this, 1.0F), color));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        MessageBean messageBean = (MessageBean) this.adapter.getData().get(position);
        // Marks the message read using its fid and convention id, then opens its page using the
        // message's title and URL.
        presenter.markRead(messageBean.getFid(), messageBean.getConventionId());
        WebViewActivity.getInstance(this, messageBean.getTitle(), messageBean.getPathUrl());
    }

    /**
     * 获取网络数据
     */
    @Override
    public void resultMessage(List<MessageBean> results) {
        if (firstPage) {
            adapter.setNewData(results);
            firstPage = false;
        } else {
            // Results from loadMore arrive after the first page and are added to the end of the
            // list.
            adapter.addData(results);
        }
    }

    /**
     * 加载第一页
     */
    @Override
    public void onRefresh() {
        firstPage = true;
        // The pull spinner is stopped right away rather than when the data arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * 重新加载
     */
    @Override
    protected void onReload(View v) {
        presenter.refresh();
    }

    /**
     * 加载更多完成
     */
    @Override
    public void resultLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    /**
     * 全部加载完成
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
}
