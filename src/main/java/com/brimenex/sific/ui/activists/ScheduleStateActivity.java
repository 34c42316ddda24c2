/*
 * Lists the schedules of one convention with an optional keyword search, and opens
 * ScheduleDetailActivity for a tapped row. The convention id, toolbar title and search type come
 * from intent extras read in canStart and are used to build the presenter. bindViews requests the
 * first list, and the keyboard's search key triggers a keyword search. Every result replaces the
 * adapter's data through resultSchedule, and the last keyword is kept so the reload view repeats
 * the same request.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ConventionScheduleContract;
import com.brimenex.sific.presenter.SchedulePresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.ui.adapters.ConventionScheduleListAdapter;

public class ScheduleStateActivity extends BasePresenterActivity<ConventionScheduleContract.Presenter> implements TextView.OnEditorActionListener, ConventionScheduleContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.schedule_state_search)
    LinearLayout mLinearLayout;
    @BindView(R.id.schedule_state_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.convention_search)
    EditText mSearch;
    /**
     * Last submitted search text. It stays null until a search is made, and an empty value makes
     * onReload fetch the full list.
     */
    private String keyword;
    private String title;
    private ConventionScheduleListAdapter scheduleAdapter;
    private String searchType;
    private int conventionId;

    public static void getInstance(Context context, int conventionId, String title, String searchType) {
        Intent intent = new Intent(context, ScheduleStateActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("TITLE", title);
        intent.putExtra("SEARCH_TYPE", searchType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_state;
    }

    @Override
    public ConventionScheduleContract.Presenter initPresenter() {
        // Starts with an empty keyword and 0 as the last argument. searchType is read in canStart,
        // so canStart must run first.
        return new SchedulePresenter(conventionId, "", searchType, 0);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // A missing convention id reads as -1 and a missing title as an empty string.
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        title = bundle.getString("TITLE", "");
        searchType = bundle.getString("SEARCH_TYPE");
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        // Search types 1 and 2 both hide the search bar; any other value keeps it visible.
        switch (searchType) {
            case "1":
                mLinearLayout.setVisibility(View.GONE);
                break;
            case "2":
                mLinearLayout.setVisibility(View.GONE);
                break;
        }
        mSearch.setHint(R.string.convention_schedule_state_hint);
        mSearch.setOnEditorActionListener(this);
        setupRecycler();
        presenter.refreshSchedule();
    }

    private void setupRecycler() {
        scheduleAdapter = new ConventionScheduleListAdapter(R.layout.item_convention_schedule_state, "MM月dd日 HH:mm");
        scheduleAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(scheduleAdapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The cast expects every item in this adapter to be a ScheduleFirstBean, as resultSchedule
        // supplies; its fid is passed on as the schedule id.
        ConventionScheduleBean.ScheduleFirstBean bean = (ConventionScheduleBean.ScheduleFirstBean) scheduleAdapter.getData().get(position);
        ScheduleDetailActivity.getInstance(getContext(), conventionId, bean.getFid());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query, and returning false leaves the keyboard's default
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = v.getText().toString();
            presenter.searchSchedule(keyword);
        }
        return false;
    }

    @Override
    public void resultSchedule(ConventionScheduleBean bean) {
        // Each result replaces the whole list; this screen does not page.
        scheduleAdapter.setNewData(bean.getScheduleFirstBeans());
    }

    @Override
    protected void onReload(View view) {
        if (TextUtils.isEmpty(keyword)) {
            presenter.refreshSchedule();
        } else {
            presenter.searchSchedule(keyword);
        }
    }
}
