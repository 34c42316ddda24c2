/*
 * Runs a search screen with two states: a flowing list of past keywords and, after a search, three
 * result tabs. A search can start from the keyboard's search action, a history tap, the menu or a
 * reload. Each path reaches searchKeyword, which records the keyword in history and asks the
 * presenter to search. The presenter answers in resultSearch, which swaps the history group for
 * the result group and stores three lists that each tab's fragment reads by position through
 * getResults. History is a JSON array of strings kept in the activity's private preferences,
 * newest first.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.SearchContract;
import com.brimenex.sific.presenter.SearchPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.bean.ViewPagerBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.widget.FlowLayoutManager;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.ui.adapters.SearchHistoryAdapter;
import com.brimenex.sific.ui.adapters.BeanFragmentPagerAdapter;
import com.brimenex.sific.ui.fragments.SearchResultFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BasePresenterActivity<SearchContract.Presenter> implements TextView
    .OnEditorActionListener, SearchContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.search_loading) ConstraintLayout mLoading;
    @BindView(R.id.toolbar_search) EditText mToolbarSearch;
    @BindView(R.id.search_recycler) RecyclerView mSearchRecycler;
    @BindView(R.id.search_group_history) Group mSearchGroupHistory;
    @BindView(R.id.search_tab) TabLayout mSearchTab;
    @BindView(R.id.search_viewpager) ViewPagerEx mSearchViewpager;
    @BindView(R.id.search_group_result) Group mSearchGroupResult;

    /**
     * Preference key under which the history is stored as a JSON array of strings.
     */
    private static final String HISTORY = "history";

    private SearchHistoryAdapter historyAdapter;
    /** The last search's matches, one list per result tab. */
    private List<List<?>> results;

    /**
     * Starts the screen from any context with no extras.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected View getLoadSirTarget() {
        return mLoading;
    }

    @Override
    public SearchContract.Presenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        showMenu();
        // The menu search starts disabled, and the watcher below enables it only while the box
        // holds text, so the menu cannot search an empty box.
        setMenuEnabled(false);
        //搜索框输入监听
        mToolbarSearch.setOnEditorActionListener(this);
        mToolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setMenuEnabled(!TextUtils.isEmpty(s));
            }
        });

        initHistoryList();
        initResultTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.showHistory();
    }

    /**
     * 搜索页面初始化
     */
    private void initHistoryList() {
        mSearchRecycler.setLayoutManager(new FlowLayoutManager());
        mSearchRecycler.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPxStatic(5)));
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        mSearchRecycler.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);

        // The history is kept in the app's preferences, newest keyword first.
        String[] history = new Gson().fromJson(getPreferences(MODE_PRIVATE).getString(HISTORY, "[]"), String[].class);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList. addHistory
        // later removes from and inserts into this list, which would throw on the fixed-size one.
        // A missing key falls back to "[]", which gives an empty history.
        historyAdapter.setNewData(new ArrayList<>(Arrays.asList(history)));
    }

    /**
     * 搜索记录：关键字移到最前，不重复
     */
    private void addHistory(String keyword) {
        // The list from getData is edited and then handed back and saved. remove drops the first
        // equal entry and the keyword goes to index 0, so ["a","b","c"] with "c" becomes
        // ["c","a","b"], and a new "d" gives ["d","a","b","c"].
        List<String> history = historyAdapter.getData();
        history.remove(keyword);
        history.add(0, keyword);
        historyAdapter.setNewData(history);
        getPreferences(MODE_PRIVATE).edit().putString(HISTORY, new Gson().toJson(history)).apply();
    }

    /**
     * 搜索结果初始化
     */
    private void initResultTabs() {
        mSearchTab.setupWithViewPager(mSearchViewpager);
        BeanFragmentPagerAdapter adapter = new BeanFragmentPagerAdapter(this, getSupportFragmentManager());
        mSearchViewpager.setCurrentItem(0);
        // With three tabs, a limit of 2 keeps every page alive once it has been created.
        mSearchViewpager.setOffscreenPageLimit(2);   //预加载
        mSearchViewpager.setAdapter(adapter);

        // Tab order must match the list order in resultSearch, which getResults indexes by: 0 is
        // lives, 1 is conventions and 2 is videos. Each bean gives the fragment class, an item
        // layout and a title.
        List<ViewPagerBean> beans = new ArrayList<>();
        beans.add(new ViewPagerBean(SearchResultFragment.class, R.layout.item_live, getString(R
            .string.search_live)));
        beans.add(new ViewPagerBean(SearchResultFragment.class, R.layout.item_search_convention, getString(R
            .string.search_convention)));
        beans.add(new ViewPagerBean(SearchResultFragment.class, R.layout.item_training, getString(R.string
            .search_product)));
        adapter.setBeans(beans);
    }

    @Override
    public void resultSearch(List<HomeBean.LiveBean> lives, List<HomeBean.ConventionBean> conventions, List<HomeBean.VideoBean> videos) {
        mToolbarSearch.setFocusable(false);
        mSearchGroupHistory.setVisibility(View.GONE);
        mSearchGroupResult.setVisibility(View.VISIBLE);
        ToastUtils.show(this, mToolbarSearch.getText().toString());
        // Replaces the previous results as a whole, keeping the tab order set up in
        // initResultTabs.
        results = Arrays.<List<?>>asList(lives, conventions, videos);
        // Tabs made by an earlier search show the new matches now; the others read them when
        // they first show. Glide keeps a fragment of its own here too.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchResultFragment) ((SearchResultFragment) fragment).loadData();
        }
    }

    /**
     * Returns the list for tab position 0 to 2. resultSearch must have run first, because results
     * starts as null.
     */
    public List<?> getResults(int position) {
        return results.get(position);
    }

    public void resultSearchHistory() {
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        //点击后添加显示搜索内容   然后隐藏软键盘
        mToolbarSearch.append((String)adapter.getData().get(position));
        searchKeyword(view);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty box shows a toast and returns false, leaving the action unhandled.
            // Otherwise the search runs and true marks the action as consumed.
            if (TextUtils.isEmpty(v.getText().toString())) {
                ToastUtils.showToast(this, R.string.editNull);
                return false;
            }
            searchKeyword(v);
            return true;
        }
        return false;
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        searchKeyword(view);
    }

    @Override
    protected void onReload(View view) {
        // Reload hides the keyboard and searches the box's keyword again.
        searchKeyword(view);
    }

    /**
     * 隐藏键盘并搜索
     */
    private void searchKeyword(View view) {
        // Every caller also searches the box's keyword through the presenter and keeps it in the
        // history: item taps, menu clicks and reload.
        AppUtils.hideSoftKeyboard(view);
        // The keyword is read from the box, not from the view passed in; that view is only used to
        // hide the keyboard.
        String keyword = mToolbarSearch.getText().toString();
        // The keyword is stored in history before the presenter is asked, so it is kept even if
        // the search fails.
        addHistory(keyword);
        presenter.search(keyword);
    }
}
