/*
 * Callback a banner uses to report which image was tapped.
 */
package com.brimenex.sific.common.listener;

/**
 * 轮播图点击：position is the index in the banner's image list
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
