/*
 * Declares an MVP pair in which the Presenter's loadAccount takes no arguments and the View
 * receives the account as an AccountBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;

public interface AccountUpdateContract {

    interface Presenter extends MvpContract.Presenter<AccountUpdateContract.View> {

        void loadAccount();
    }

    interface View extends MvpContract.View {

        void resultAccount(AccountBean user);
    }
}
