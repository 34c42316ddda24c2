/*
 * Declares the collection list MVP pair: refresh, loadMore and delete-by-string-id requests, with
 * a View that also takes LoadMoreView's paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.CollectionBean;

import java.util.List;

public interface CollectionContract {

    interface Presenter extends MvpContract.Presenter<CollectionContract.View> {

        void refresh();

        void loadMore();

        void deleteCollection(String id);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultCollection(List<CollectionBean> collection);

        void resultCollectionDelete();

    }

}
