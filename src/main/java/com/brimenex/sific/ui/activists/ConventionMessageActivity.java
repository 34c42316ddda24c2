/*
 * Shows a list of a convention's documents under the title the caller passes, or, in notice-list
 * mode, a short list of notice entries. The intent carries the convention id, title, module code
 * and mode flag, and canStart reads them. bindViews asks the presenter for either the notice list
 * or the module's messages, and resultMessage puts the answer into the adapter. A tap opens a
 * document viewer or, in notice-list mode, a web page or a new instance of this screen.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionMessageBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.contract.ConventionMessageContract;
import com.brimenex.sific.presenter.MessagePresenter;
import com.brimenex.sific.ui.adapters.ConventionMessageAdapter;

import java.util.List;

public class ConventionMessageActivity extends BasePresenterActivity<ConventionMessageContract.Presenter>
        implements ConventionMessageContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.convention_message_recycler)
    RecyclerView mRecyclerView;

    private int conventionId;
    private String title;
    private String module;
    /**
     * Loading, the adapter and tap handling all receive or branch on this flag.
     */
    private boolean noticeList;
    private ConventionMessageAdapter adapter;

    /**
     * Shorthand for the normal, non-notice mode.
     */
    public static void getInstance(Context context, int conventionId, String title, String module) {
        getInstance(context, conventionId, title, module, false);
    }

    public static void getInstance(Context context, int conventionId, String title, String module, boolean noticeList) {
        Intent intent = new Intent(context, ConventionMessageActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("TITLE", title);
        intent.putExtra("MODULE", module);
        intent.putExtra("NOTICE_LIST", noticeList);
        context.startActivity(intent);
    }

    @Override
    public ConventionMessageContract.Presenter initPresenter() {
        return new MessagePresenter(conventionId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        title = bundle.getString("TITLE", "");
        module = bundle.getString("MODULE", "");
        noticeList = bundle.getBoolean("NOTICE_LIST", false);
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        setupRecycler();
        // Notice-list mode loads through loadNoticeList. Normal mode requests the module's files.
        if (noticeList) {
            presenter.loadNoticeList();
        } else {
            presenter.loadMessages(module);
        }
    }

    private void setupRecycler() {
        adapter = new ConventionMessageAdapter(R.layout.item_convention_message, noticeList);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ConventionMessageBean bean = this.adapter.getData().get(position);
        if (noticeList) {
            // In notice mode, entries are told apart by position. The first opens a web page for
            // this convention, and the second reopens this screen in normal mode with the stored
            // module. Any other position does nothing.
            switch (position) {
                case 0:
                    WebViewActivity.getInstance(this, bean.getDownloadTitle(), "ip_zhwen?convention_id=" + conventionId);
                    break;
                case 1:
                    ConventionMessageActivity.getInstance(this, conventionId, bean.getDownloadTitle(), module);
                    break;
            }
        } else {
            // Normal mode hands the file's name, path and ids to the document viewer screen.
            TbsReaderViewActivity.getInstance(this, bean.getFileName(), bean.getFilePath(), bean.getFileIds());
        }
    }

    @Override
    public void resultMessage(List<ConventionMessageBean> list) {
        adapter.setNewData(list);
    }

    /**
     * Retries whichever load bindViews performed, chosen by the same mode flag.
     */
    @Override
    protected void onReload(View view) {
        if (noticeList) {
            presenter.loadNoticeList();
        } else {
            presenter.loadMessages(module);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_message;
    }
}
