/*
 * Declares the unit list MVP pair: a full load and a keyword search, with no paging; the View
 * receives a list of UnitListBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.UnitListBean;

import java.util.List;

public interface UnitListContract {

    interface Presenter extends MvpContract.Presenter<UnitListContract.View> {

        void loadUnitList();

        void searchUnit(String keyword);
    }

    interface View extends MvpContract.View {

        void resultUnitList(List<UnitListBean> data);

    }

}
