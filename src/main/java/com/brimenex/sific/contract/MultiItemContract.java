/*
 * Declares an MVP pair with one argument-free load request and one View callback that receives an
 * Items collection.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.common.adapter.multi.Items;

public interface MultiItemContract {

    interface Presenter extends MvpContract.Presenter<MultiItemContract.View> {

        void loadItems();
    }

    interface View extends MvpContract.View {

        void resultItems(Items items);
    }
}
