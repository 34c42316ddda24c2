/*
 * Declares the live-room MVP pair: detail and chat loads plus sending chat text, with one View
 * callback per request, each taking a LiveBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.LiveBean;

public interface LiveContract {

    interface Presenter extends MvpContract.Presenter<LiveContract.View> {

        void loadLiveDetail();

        void loadChat();

        void sendChat(String content);

    }

    interface View extends MvpContract.View {

        void resultLiveDetail(LiveBean live);

        void resultLiveChat(LiveBean live);

        void resultLiveSendChat(LiveBean live);

    }
}
