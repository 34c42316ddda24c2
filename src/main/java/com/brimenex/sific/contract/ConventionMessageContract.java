package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionMessageBean;

import java.util.List;

/**
 * sendMessage takes the raw text. The message list comes back through resultMessage.
 */
public interface ConventionMessageContract {

    interface Presenter extends MvpContract.Presenter<ConventionMessageContract.View> {

        void loadMore();

        void sendMessage(String message);
    }

    interface View extends MvpContract.View {

        void resultMessage(List<ConventionMessageBean> message);

    }

}
