/*
 * Declares the exhibitor list MVP pair, where the Presenter's refresh and loadMore take no
 * arguments and so carry no page or filter.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionExhibitorBean;

import java.util.List;

/**
 * resultExhibitor and resultMoreExhibitor both carry exhibitor lists. Paging state goes
 * through LoadMoreView.
 */
public interface ConventionExhibitorContract {

    interface Presenter extends MvpContract.Presenter<ConventionExhibitorContract.View> {

        void refresh();

        void loadMore();
    }

    interface View extends LoadMoreView, MvpContract.View {
        /**
         * Takes only the exhibitor sub-list, not the enclosing ConventionExhibitorBean.
         */
        void resultExhibitor(List<ConventionExhibitorBean.ExhibitorBean> exhibitor);

        void resultMoreExhibitor(List<ConventionExhibitorBean.ExhibitorBean> exhibitor);
    }
}
