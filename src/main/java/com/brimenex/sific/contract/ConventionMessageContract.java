package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionMessageBean;

import java.util.List;

/**
 * loadMessages takes the module name. The message list comes back through resultMessage.
 */
public interface ConventionMessageContract {

    interface Presenter extends MvpContract.Presenter<ConventionMessageContract.View> {

        void loadNoticeList();

        void loadMessages(String module);
    }

    interface View extends MvpContract.View {

        void resultMessage(List<ConventionMessageBean> message);

    }

}
