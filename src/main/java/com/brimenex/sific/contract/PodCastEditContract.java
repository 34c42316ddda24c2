package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PodCastEditBean;

import java.util.List;

/**
 * Saves a text with a list of PodCastEditBean entries. The saved item comes back as a
 * PodCastListBean.
 */
public interface PodCastEditContract {

    interface Presenter extends MvpContract.Presenter<PodCastEditContract.View> {

        void savePodCast(String content, List<PodCastEditBean> images);

    }

    interface View extends MvpContract.View {

        void resultPodCast(PodCastBean.PodCastListBean bean);

    }

}
