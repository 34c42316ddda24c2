package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PodCastEditBean;

import java.util.List;

/**
 * Saves a title with a list of PodCastEditBean entries. The saved item comes back as a
 * PodCastListBean.
 */
public interface PodCastEditContract {

    interface Presenter extends MvpContract.Presenter<PodCastEditContract.View2> {

        void savePodCast(String title, List<PodCastEditBean> content);

    }

    interface View2 extends MvpContract.View2 {

        void resultPodCast(PodCastBean.PodCastListBean bean);

    }

}
