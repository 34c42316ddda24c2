/*
 * Lets the user pick a unit filtered by the province, city and town ids passed in the launching
 * intent. The choice is returned by posting a UnitEvent on the default EventBus, and then the
 * screen finishes. The ids are read in canStart and handed to the presenter's constructor; the
 * presenter loads the unit list and later runs keyword searches, and each result replaces the
 * adapter's data. Searches start either from the keyboard's search action or from the menu button,
 * and both use the text of the search field.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.UnitListContract;
import com.brimenex.sific.presenter.UnitListPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.UnitListBean;
import com.brimenex.sific.bean.eventbus.UnitEvent;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.ui.adapters.UnitAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UnitActivity extends BasePresenterActivity<UnitListContract.Presenter> implements TextView.OnEditorActionListener, UnitListContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_search)
    EditText mSearch;
    @BindView(R.id.unit_recycler)
    RecyclerView mRecyclerView;

    private UnitAdapter adapter;

    private int provinceId;
    private int cityId;
    private int townId;

    /**
     * Starts the screen with the three region ids stored as int extras under the keys that
     * canStart reads.
     */
    public static void getInstance(Context context, int provinceId, int cityId, int townId) {
        Intent intent = new Intent(context, UnitActivity.class);
        intent.putExtra("PROVINCE_ID", provinceId);
        intent.putExtra("CITY_ID", cityId);
        intent.putExtra("TOWN_ID", townId);
        context.startActivity(intent);
    }

    @Override
    public UnitListContract.Presenter initPresenter() {
        // Relies on canStart having already filled the three ids; otherwise they are still 0.
        return new UnitListPresenter(provinceId, cityId, townId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // Bundle.getInt gives 0 for a missing key, so an absent id reaches the presenter as 0.
        provinceId = bundle.getInt("PROVINCE_ID");
        cityId = bundle.getInt("CITY_ID");
        townId = bundle.getInt("TOWN_ID");
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.unit_title);
        showMenu();
        mSearch.setOnEditorActionListener(this);
        setupRecycler();
        presenter.loadUnitList();
    }

    private void setupRecycler() {
        adapter = new UnitAdapter(R.layout.item_unit);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(DisplayUtils.spToPx(this, 12), DisplayUtils.spToPx(this, 1), ContextCompat.getColor(this, R.color.color_DDDDDD)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; other actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearch.getText().toString();
            presenter.searchUnit(keyword);
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }

    /**
     * 菜单
     */
    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        String keyword = mSearch.getText().toString();
        presenter.searchUnit(keyword);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        UnitListBean bean = this.adapter.getData().get(position);
        // The selection goes back to whoever subscribes to UnitEvent rather than through an
        // activity result.
        EventBus.getDefault().post(new UnitEvent(bean.getFid(), bean.getUnitName()));
        finish();
    }

    @Override
    public void resultUnitList(List<UnitListBean> list) {
        // Both the initial list and search results replace the whole list.
        adapter.setNewData(list);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit;
    }

}
