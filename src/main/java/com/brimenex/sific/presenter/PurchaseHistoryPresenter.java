/*
 * Shows the user's purchase history in pages and deletes selected records through
 * PurchaseHistoryRepository. refresh reloads page 1 and shows the empty-state error when there is
 * no data. loadMore advances the shared pageIndex and rolls it back on failure. deleteHistory
 * skips the request when no id is given.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.PurchaseHistoryBean;
import com.brimenex.sific.contract.PurchaseHistoryContract;
import com.brimenex.sific.api.PurchaseHistoryRepository;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class PurchaseHistoryPresenter extends BasePresenter<PurchaseHistoryContract.View> implements PurchaseHistoryContract.Presenter {
    private final PurchaseHistoryRepository purchaseHistoryModel;
    /**
     * 1-based page. refresh resets it and loadMore moves it, so a refresh after several loadMore
     * calls starts over at 1.
     */
    private int pageIndex;

    public PurchaseHistoryPresenter() {
        super();
        purchaseHistoryModel = new PurchaseHistoryRepository();
        pageIndex = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        // The first page uses TYPE_LOADSIR, unlike the TYPE_NOTHING used for later pages.
        purchaseHistoryModel.loadPurchaseHistory(pageIndex, new RxSubscribe<PurchaseHistoryBean>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(PurchaseHistoryBean bean) {
                final List<PurchaseHistoryBean.DataBean> data = bean.getDataBeans();
                if (data.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultHistory(data);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        pageIndex++;
        purchaseHistoryModel.loadPurchaseHistory(pageIndex, new RxSubscribe<PurchaseHistoryBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(PurchaseHistoryBean bean) {
                final List<PurchaseHistoryBean.DataBean> data = bean.getDataBeans();
                // Each later page goes to the same resultHistory as the first, even when it is
                // empty.
                getView().resultHistory(data);
                // Under 20 records, for example 12, ends paging, while 20 mark the load as
                // complete.
                if (data.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Steps back so a retry requests the failed page again. For example, a failure on
                // page 2 restores pageIndex to 1.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    /**
     * 删除所选记录
     */
    @Override
    public void deleteHistory(String id) {
        // A null or "" id only shows the toast and sends nothing.
        if (TextUtils.isEmpty(id)) {
            getView().showToast("您还未选择!");
        } else {
            // Calls deleteOrders. The server's message is toasted, then resultHistoryDelete is
            // called.
            purchaseHistoryModel.deleteOrders(id, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String result) {
                    getView().showToast(result);
                    getView().resultHistoryDelete();
                }
            });
        }
    }
}
