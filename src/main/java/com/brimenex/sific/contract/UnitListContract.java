package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.UnitListBean;

import java.util.List;

/**
 * loadUnitList and searchUnit share one result callback, resultUnitList.
 */
public interface UnitListContract {

    interface Presenter extends MvpContract.Presenter<UnitListContract.View2> {

        void loadUnitList();

        void searchUnit(String keyword);
    }

    interface View2 extends MvpContract.View2 {

        void resultUnitList(List<UnitListBean> data);

    }

}
