/*
 * Shows one expert's meetings within a convention, under a header with the expert's portrait and
 * name, grouped by sticky letter headers. getInstance sets the convention id, expert id, name and
 * image URL as intent extras, and canStart reads them. bindViews fills the header from these
 * values without a request. initData asks ExpertsPresenter for the expert's meetings, and
 * resultExperts sorts them, adds a styled StickyHeaderDecoration and fills the adapter. Tapping
 * the portrait opens the expert's detail, and tapping a meeting opens its schedule detail.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.comparator.PinyinComparator;
import com.brimenex.sific.common.decoration.StickyHeaderDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.contract.ConventionExpertsContract;
import com.brimenex.sific.presenter.ExpertsPresenter;
import com.brimenex.sific.ui.adapters.ConventionExpertsMeetingAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 专家会议
 */
public class ConventionExpertsMeetingActivity extends BasePresenterActivity<ConventionExpertsContract.Presenter>
        implements ConventionExpertsContract.View, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.experts_meeting_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.experts_meeting_portrait)
    ImageView mPortrait;
    @BindView(R.id.experts_meeting_name)
    TextView mName;

    private ConventionExpertsMeetingAdapter adapter;

    private int conventionId;
    private int expertId;
    private String expertName;
    private String imageUrl;

    /**
     * Each extra is stored under the key that canStart reads back.
     */
    public static void getInstance(Context from, int conventionId, int expertId, String expertName, String imageUrl) {
        Intent intent = new Intent(from, ConventionExpertsMeetingActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("EXPERT_ID", expertId);
        intent.putExtra("EXPERT_NAME", expertName);
        intent.putExtra("IMAGE_URL", imageUrl);
        from.startActivity(intent);
    }

    private PinyinComparator<ConventionExpertsBean.ExpertMeetingBean> pinyinComparator;

    @Override
    public ConventionExpertsContract.Presenter initPresenter() {
        return new ExpertsPresenter(conventionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_experts_meeting;
    }

    @Override
    protected View getLoadSirTarget() {
        // Names the recycler as the target view for the base class's load states.
        return mRecyclerView;
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // Missing numeric extras become -1 and missing strings become null.
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        expertId = bundle.getInt("EXPERT_ID", -1);
        expertName = bundle.getString("EXPERT_NAME");
        imageUrl = bundle.getString("IMAGE_URL");
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_experts_meeting_title);
        // The header is filled from the extras, so it shows before the meetings load.
        ImageLoader.loadCircleImage(this, imageUrl, mPortrait);
        mName.setText(expertName);
        pinyinComparator = new PinyinComparator<>();

        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new ConventionExpertsMeetingAdapter(R.layout.item_convention_experts_meeting);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Meetings are requested by expertId; the convention id was already given to the
        // presenter.
        presenter.loadExpertMeetings(expertId);
    }

    @Override
    public void resultExperts(ConventionExpertsBean result) {
        // Unlike the expert list, this sorts the list returned by the bean in place, without a
        // copy.
        List<ConventionExpertsBean.ExpertMeetingBean> data = result.getExpertMeetingBeans();
        // 排序
        Collections.sort(data, pinyinComparator);

        // add stickyHeader
        StickyHeaderDecoration<ConventionExpertsBean.ExpertMeetingBean>
                headerDecoration = new StickyHeaderDecoration<>(this, data);
        // The header height is 30sp converted to pixels, and the headers get their own text colour
        // and a 15sp text size from resources.
        headerDecoration.setTitleHeight(DisplayUtils.spToPx(this, 30));
        headerDecoration.setTextColor(ContextCompat.getColor(this, R.color.color_555555));
        headerDecoration.setTextSize(getResources().getDimensionPixelOffset(R.dimen.sp_15));
        mRecyclerView.addItemDecoration(headerDecoration);

        adapter.setNewData(data);
    }

    @OnClick(R.id.experts_meeting_portrait)
    public void onViewClicked() {
        // Passes the convention and expert ids, but not the name or image.
        ExpertsDetailActivity.getInstance(this, conventionId, expertId);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        List<ConventionExpertsBean.ExpertMeetingBean> data = this.adapter.getData();
        // A meeting opens ScheduleDetailActivity with this convention id and the meeting's
        // getScheduleFirstId value.
        ScheduleDetailActivity.getInstance(this, conventionId, data.get(position).getScheduleFirstId());
    }

    @Override
    protected void onReload(View v) {
        // Retrying repeats the same meetings request.
        presenter.loadExpertMeetings(expertId);
    }
}
