/*
 * Fetches the account info through AccountInfoApi and hands the AccountBean to the view's
 * resultAccount. The presenter holds no other state.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.contract.AccountUpdateContract;
import com.brimenex.sific.api.AccountInfoApi;
import com.brimenex.sific.net.RxSubscribe;

public class AccountPresenter extends BasePresenter<AccountUpdateContract.View> implements AccountUpdateContract.Presenter {
    private final AccountInfoApi accountModel;

    public AccountPresenter() {
        super();
        accountModel = new AccountInfoApi();
    }

    @Override
    public void loadAccount() {
        // Only onSuccess is overridden here, so failures are left to RxSubscribe's own handling.
        // TYPE_NOTHING is passed as the loading type.
        accountModel.loadAccountInfo(new RxSubscribe<AccountBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(AccountBean bean) {
                getView().resultAccount(bean);
            }
        });
    }
}
