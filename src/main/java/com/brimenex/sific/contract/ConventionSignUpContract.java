/*
 * Declares the sign-up history MVP pair: paged refresh and loadMore, deletion by string id, and a
 * View with list, delete-done and LoadMoreView paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionSignUpBean;

import java.util.List;

public interface ConventionSignUpContract {

    interface Presenter extends MvpContract.Presenter<ConventionSignUpContract.View> {

        void refresh();

        void loadMore();

        void deleteSignUp(String id);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultSignUp(List<ConventionSignUpBean.DataBean> history);

        void resultSignUpDelete();

    }

}
