/*
 * Declares the account screen's MVP pair: a Presenter with SMS-code, code-check, login,
 * password-reset and registration requests, and a View with two result callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;

public interface AccountContract {

    interface Presenter extends MvpContract.Presenter<AccountContract.View> {

        void sendSmsCode(String phone);

        void checkCode(AccountBean account);

        void login(AccountBean account);

        void resetPassword(AccountBean account);

        void register(AccountBean account);

    }

    interface View extends MvpContract.View {

        /**
         * Takes no payload; it only signals a code result.
         */
        void resultCode();

        void resultNext(BaseInfoBean user);
    }
}
