package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.MessageBean;

import java.util.List;

/**
 * refresh and loadMore take no arguments, while markRead takes the notice and convention ids
 * as ints.
 */
public interface MessageContract {

    interface Presenter extends MvpContract.Presenter<MessageContract.View> {

        void refresh();

        void loadMore();

        void markRead(int noticeId, int conventionId);
    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultMessage(List<MessageBean> messages);
    }

}
