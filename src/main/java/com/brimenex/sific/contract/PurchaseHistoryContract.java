/*
 * Declares the purchase history MVP pair: refresh, loadMore and deletion by string id, with a View
 * for the DataBean list, a payload-free delete result and paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PurchaseHistoryBean;

import java.util.List;

public interface PurchaseHistoryContract {

    interface Presenter extends MvpContract.Presenter<PurchaseHistoryContract.View> {

        void refresh();

        void loadMore();

        void deleteHistory(String id);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultHistory(List<PurchaseHistoryBean.DataBean> history);

        void resultHistoryDelete();

    }

}
