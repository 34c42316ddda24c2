/*
 * Declares the convention MVP pair: an unfiltered load plus load and load-more by class id, with
 * the View inheriting LoadMoreView's paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionBean;

public interface ConventionContract {

    interface Presenter extends MvpContract.Presenter<ConventionContract.View> {

        void loadConvention();

        void loadConventions(int classId);

        void loadMoreConventions(int classId);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultConvention(ConventionBean convention);

        /**
         * Receives a whole ConventionBean for the next page.
         */
        void resultMoreConventions(ConventionBean convention);
    }

}
