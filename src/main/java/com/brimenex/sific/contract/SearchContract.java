package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;

/**
 * resultSearch carries no payload, so the View gets only the signal that a search finished.
 */
public interface SearchContract {

    interface Presenter extends MvpContract.Presenter<SearchContract.View2> {

        void search();

        void clearSearchHistory();

    }

    interface View2 extends MvpContract.View2 {

        void resultSearch();

    }
}
