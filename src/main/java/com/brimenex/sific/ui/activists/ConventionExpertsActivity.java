/*
 * Shows a convention's experts as an alphabetical list with sticky letter headers and a side
 * letter bar for jumping, and opens an expert's meetings on tap. initData asks ExpertsPresenter
 * for the experts. resultExperts gives each expert an index letter through fillLetters and sorts
 * the list with PinyinComparator. It then attaches a StickyHeaderDecoration built on the sorted
 * list and hands that list to the adapter. Touching a letter on the SideBar scrolls to the first
 * matching position that the adapter reports.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.comparator.PinyinComparator;
import com.brimenex.sific.common.decoration.StickyHeaderDecoration;
import com.brimenex.sific.common.widget.SideBar;
import com.brimenex.sific.contract.ConventionExpertsContract;
import com.brimenex.sific.presenter.ExpertsPresenter;
import com.brimenex.sific.ui.adapters.ConventionExpertsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 专家
 */
public class ConventionExpertsActivity extends BasePresenterActivity<ConventionExpertsContract.Presenter>
        implements ConventionExpertsContract.View, BaseRecyclerAdapter.OnItemClickListener,
        SideBar.OnLetterTouchedChangeListener {
    /**
     * Read from the intent in canStart and passed both to the presenter and to the meetings
     * screen.
     */
    private int conventionId;

    @BindView(R.id.experts_recycler)
    RecyclerView mExpertsRecycler;
    @BindView(R.id.experts_pinyin)
    TextView mExpertsPinyin;
    @BindView(R.id.experts_side_bar)
    SideBar mSideBar;


    private ConventionExpertsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PinyinComparator<ConventionExpertsBean.ExpertBean> pinyinComparator;

    public static void getInstance(Context from, int conventionId) {
        Intent intent = new Intent(from, ConventionExpertsActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        from.startActivity(intent);
    }

    @Override
    public ConventionExpertsContract.Presenter initPresenter() {
        return new ExpertsPresenter(conventionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_experts;
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_experts_title);
        // The side bar gets the text view so it can show the letter being touched.
        mSideBar.setTextView(mExpertsPinyin);
        mSideBar.setOnLetterTouchedChangeListener(this);
        // Created once and reused by every resultExperts call.
        pinyinComparator = new PinyinComparator<>();

        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new ConventionExpertsAdapter(R.layout.item_convention_experts);
        adapter.setOnItemClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mExpertsRecycler.setLayoutManager(layoutManager);
        mExpertsRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.refreshExperts();
    }

    @Override
    public void resultExperts(ConventionExpertsBean result) {
        // fillLetters copies the list but not the beans. It therefore sets letters on the beans
        // the presenter returned, while the sort below reorders only the copy.
        List<ConventionExpertsBean.ExpertBean> data = fillLetters(result.getExpertBeans());
        // 排序
        Collections.sort(data, pinyinComparator);

        // add stickyHeader
        StickyHeaderDecoration<ConventionExpertsBean.ExpertBean>
                headerDecoration = new StickyHeaderDecoration<>(this, data);
        // The decoration gets the same list instance as the adapter, so its headers follow the
        // sorted order.
        mExpertsRecycler.addItemDecoration(headerDecoration);
        adapter.setNewData(data);
    }

    @Override
    public void onTouchedLetterChange(String letter) {
        // Only the first character of the touched letter is used. -1 means no expert has that
        // letter, and the list then stays where it is.
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position != -1) {
            // An offset of 0 puts the matching item at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Sets each expert's index letter. An empty name gets "#". Otherwise the first character of
     * the string that Pinyin.toPinyin returns for the name is kept only if it is a single A-Z. For
     * example "Z" stays "Z", while "z" or "3" becomes "#".
     */
    public List<ConventionExpertsBean.ExpertBean> fillLetters(List<ConventionExpertsBean.ExpertBean> data) {
        List<ConventionExpertsBean.ExpertBean> lists = new ArrayList<>(data);
        for (int i = 0; i < lists.size(); i++) {
            ConventionExpertsBean.ExpertBean bean = lists.get(i);
            // 空的情况
            if (TextUtils.isEmpty(bean.getExpertName())) {
                bean.setLetters("#");
                continue;
            }
            // The converted syllables are joined with an empty separator, and only the first
            // character of the result is taken.
            String s = com.github.promeg.pinyinhelper.Pinyin.toPinyin(bean.getExpertName(), "").substring(0, 1);
            if (s.matches("[A-Z]")) {
                bean.setLetters(s.toUpperCase());
            } else {
                bean.setLetters("#");
            }
        }
        return lists;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        List<ConventionExpertsBean.ExpertBean> data = this.adapter.getData();
        ConventionExpertsBean.ExpertBean bean = data.get(position);
        // The expert's fid goes on as the expert id, with the name and image, so the next screen
        // can show them without another request.
        ConventionExpertsMeetingActivity.getInstance(this, conventionId, bean.getFid(), bean.getExpertName(), bean.getAppImageUrl());
    }

    @Override
    protected void onReload(View v) {
        // Retrying reloads the whole expert list.
        presenter.refreshExperts();
    }
}
