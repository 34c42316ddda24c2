/*
 * Drives a paged list of collection items for the view: refresh reloads page 1, loadMore fetches
 * the next page, and deleteCollection removes the selected items. All three call CollectionApi and
 * report back to the view through RxSubscribe callbacks. The pageIndex field is the shared state:
 * refresh resets it, and loadMore advances it before its request and rolls it back on failure, so
 * loadMore expects refresh to have run first.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.api.CollectionApi;
import com.brimenex.sific.contract.CollectionContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionContract.View> implements CollectionContract.Presenter {

    private final CollectionApi model;
    /**
     * Last page requested. It starts at 1 and is moved only by refresh, loadMore and the rollback
     * in loadMore's error handler.
     */
    private int pageIndex;

    public CollectionPresenter() {
        model = new CollectionApi();
        pageIndex = 1;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        model.loadCollections(1, new RxSubscribe<List<CollectionBean>>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(List<CollectionBean> collectionBeen) {
                // An empty first page goes to the error state with the net_empty text rather than
                // handing the view an empty list.
                if (collectionBeen.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultCollection(collectionBeen);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        pageIndex++;
        model.loadCollections(pageIndex, new RxSubscribe<List<CollectionBean>>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(List<CollectionBean> collectionBeen) {
                getView().resultCollection(collectionBeen);

                // Treats 20 as the page size: a short page of 7 items ends paging, while a full
                // page of 20 leaves more to load.
                if (collectionBeen.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undo the increment so the next loadMore asks for the same page again: at page 2,
                // a failed request for 3 returns pageIndex to 2.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    @Override
    public void deleteCollection(String ids) {
        // A null or empty id string shows a toast and sends no request.
        if (TextUtils.isEmpty(ids)) {
            getView().showToast("您还未选择!");
        } else {
            model.deleteCollections(ids, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    getView().resultCollectionDelete();
                }
            });
        }
    }
}
