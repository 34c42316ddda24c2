/*
 * Shows one expert's portrait, name, research fields and introduction. The ids arrive as intent
 * extras and are read in canStart. bindViews then asks the presenter for the expert by expertId,
 * the presenter answers through resultExperts, and onReload repeats the same request. The
 * convention id goes to the presenter's constructor instead of travelling with each request.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ExpertsDetailContract;
import com.brimenex.sific.presenter.ExpertsDetailPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ExpertsDetailBean;
import com.brimenex.sific.common.util.ImageLoader;

/**
 * 大会专家详情
 */

public class ExpertsDetailActivity extends BasePresenterActivity<ExpertsDetailContract.Presenter> implements ExpertsDetailContract.View {
    @BindView(R.id.experts_detail_detail)
    TextView mExpertsDetail;
    @BindView(R.id.experts_detail_portrait)
    ImageView mExpertsPortrait;
    @BindView(R.id.experts_detail_name)
    TextView mExpertsName;
    @BindView(R.id.experts_detail_jobs)
    TextView mExpertsJobs;
    private int conventionId;
    private int expertId;

    @Override
    public ExpertsDetailContract.Presenter initPresenter() {
        return new ExpertsDetailPresenter(conventionId);
    }

    public static void getInstance(Context context, int expertId) {
        // Without a convention id this sends -1, the same default canStart uses when the extra is
        // missing.
        getInstance(context, -1, expertId);
    }

    public static void getInstance(Context context, int conventionId, int expertId) {
        Intent intent = new Intent(context, ExpertsDetailActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("EXPERT_ID", expertId);
        context.startActivity(intent);
    }

    @Override
    protected View getLoadSirTarget() {
        // Returns the introduction text view as the load-state target the base class asks for;
        // onReload is the matching retry hook.
        return mExpertsDetail;
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        // expertId is 0 when the extra is missing.
        expertId = bundle.getInt("EXPERT_ID", 0);
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experts_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.expert_title);
        presenter.loadExpertsDetail(expertId);
    }

    @Override
    public void resultExperts(ExpertsDetailBean expertsDetailBean) {
        ImageLoader.loadCircleImage(this, expertsDetailBean.getAppImageUrl(), mExpertsPortrait);
        mExpertsName.setText(expertsDetailBean.getExpertName());
        mExpertsJobs.setText(expertsDetailBean.getResearchFields());
        mExpertsDetail.setText(expertsDetailBean.getIntroduction());
        // ScrollingMovementMethod lets the introduction scroll inside its own bounds when the text
        // is longer than the view.
        mExpertsDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onReload(View retryView) {
        presenter.loadExpertsDetail(expertId);
    }
}
