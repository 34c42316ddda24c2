/*
 * Paging callbacks that the list-screen View interfaces here extend alongside MvpContract.View.
 */
package com.brimenex.sific.contract;

public interface LoadMoreView {

    // 加载更多完成
    void resultLoadMoreComplete();

    // 加载更多结束
    void resultLoadMoreEnd();

    // 加载更多失败
    void resultLoadMoreFail();
}
