package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.MessageBean;

import java.util.List;

/**
 * refresh and loadMore take no arguments, while loadMessages takes the page and the unread value
 * as ints.
 */
public interface MessageContract {

    interface Presenter extends MvpContract.Presenter<MessageContract.View2> {

        void refresh();

        void loadMore();

        void loadMessages(int page, int unread);
    }

    interface View2 extends LoadMoreView, MvpContract.View2 {

        void resultMessage(List<MessageBean> messages);
    }

}
