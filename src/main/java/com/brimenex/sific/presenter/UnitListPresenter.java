/*
 * Lists organisations for a province, city and area fixed in OrgSearchApi at construction.
 * loadUnitList requests with an empty keyword, and searchUnit with the user's keyword. Both append
 * a final entry built with 0 before handing the list to resultUnitList.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.UnitListBean;
import com.brimenex.sific.api.OrgSearchApi;
import com.brimenex.sific.contract.UnitListContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class UnitListPresenter extends BasePresenter<UnitListContract.View> implements UnitListContract.Presenter {

    private final OrgSearchApi model;

    public UnitListPresenter(int province, int city, int area) {
        model = new OrgSearchApi(province, city, area);
    }

    @Override
    public void loadUnitList() {
        model.searchUnits("", new RxSubscribe<List<UnitListBean>>(getView()) {
            @Override
            protected void onSuccess(List<UnitListBean> unitListBeen) {
                // The list returned by the API is modified here: its new last entry, built with 0
                // and the unit_other string, is the choice RegisterPresenter.register requires an
                // otherUnit for.
                unitListBeen.add(new UnitListBean(0, getContext().getString(R.string.unit_other)));
                getView().resultUnitList(unitListBeen);
            }
        });
    }

    @Override
    public void searchUnit(String keyWord) {
        model.searchUnits(keyWord, new RxSubscribe<List<UnitListBean>>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(List<UnitListBean> unitListBeen) {
                // Search appends the same 0 entry, but with a literal label instead of the
                // unit_other resource, and it uses the dialog loading type.
                unitListBeen.add(new UnitListBean(0, "其他"));
                getView().resultUnitList(unitListBeen);
            }
        });
    }
}
