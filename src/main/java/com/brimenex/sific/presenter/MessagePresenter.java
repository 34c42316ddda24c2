/*
 * Supplies messages for one convention's view. loadNoticeList builds a fixed two-entry notice list
 * locally, while loadMessages fetches the messages of a given module from ConventionMessageApi.
 * Both deliver through resultMessage.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ConventionMessageBean;
import com.brimenex.sific.api.ConventionMessageApi;
import com.brimenex.sific.contract.ConventionMessageContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<ConventionMessageContract.View> implements ConventionMessageContract.Presenter {

    private final ConventionMessageApi model;

    public MessagePresenter(int conventionId) {
        model = new ConventionMessageApi(conventionId);
    }

    @Override
    public void loadNoticeList() {
        // No request is made here, so the loading and success states are raised by hand around the
        // local list: showLoading first and showSuccess last.
        getView().showLoading();
        List<ConventionMessageBean> conventionMessageBeans = new ArrayList<>();
        conventionMessageBeans.add(new ConventionMessageBean("大会征文通知"));
        conventionMessageBeans.add(new ConventionMessageBean("会议通知"));
        getView().resultMessage(conventionMessageBeans);
        getView().showSuccess();
    }

    @Override
    public void loadMessages(String module) {
        // The module string is passed through unchanged, and an empty result shows the net_empty
        // error instead of an empty list.
        model.loadMessages(module, new RxSubscribe<List<ConventionMessageBean>>(getView()) {
            @Override
            protected void onSuccess(List<ConventionMessageBean> conventionMessageBeen) {
                if (conventionMessageBeen.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultMessage(conventionMessageBeen);
                }
            }
        });
    }
}
