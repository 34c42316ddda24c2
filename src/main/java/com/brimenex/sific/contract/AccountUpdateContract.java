package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;

/**
 * Loads the account and answers with an AccountBean.
 */
public interface AccountUpdateContract {

    interface Presenter extends MvpContract.Presenter<AccountUpdateContract.View2> {

        void loadAccount();
    }

    interface View2 extends MvpContract.View2 {

        void resultAccount(AccountBean user);
    }
}
