/*
 * Binds the home screen's carousel row. createViewHolder inflates the banner layout and records
 * the parent's Context, and bindBanner hands the HomeBean's banner list to the holder. The holder
 * turns that list into image URLs and an interval for the Banner widget. A tap on a slide parses
 * an id from that slide's location URL and opens the convention, live or player screen, depending
 * on which key the URL contains. Rebinding with the same list instance does not call setImageUrls
 * again.
 */
package com.brimenex.sific.ui.adapters.viewbinder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.adapter.multi.ItemViewBinder;
import com.brimenex.sific.common.listener.BannerClickListener;
import com.brimenex.sific.common.widget.Banner;
import com.brimenex.sific.ui.activists.ConventionInfoActivity;
import com.brimenex.sific.ui.activists.LiveActivity;
import com.brimenex.sific.ui.activists.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerViewBinder extends ItemViewBinder {

    /**
     * Set whenever a holder is created and read later by click handling, so it holds the Context
     * of the most recent parent.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        bindBanner((ViewHolder) viewHolder, (HomeBean) o);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
    }

    protected void bindBanner(ViewHolder viewHolder, HomeBean homeBean) {
        viewHolder.setBanners(homeBean.getBannerBeans());
    }

    public final class ViewHolder extends BaseViewHolder {

        private final String conventionKey = "convention_id";
        private final String trainingKey = "training_id";
        private final String liveKey = "live_id";

        private Banner banner;
        /**
         * While true, the next non-empty setBanners call loads images and the interval. It is then
         * cleared, so later rebinds with the same list load nothing again.
         */
        private boolean needsReload = true;
        private List<String> imageUrls = new ArrayList<>();
        private List<HomeBean.BannerBean> banners;

        private ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_banner);
            banner.setOnBannerListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // position indexes the list last passed to setBanners. The id is everything
                    // after the last '=', so a location ending in "?live_id=42" gives 42 and,
                    // having no convention_id in it, opens the live screen.
                    String locationUrl = banners.get(position).getLocationUrl();
                    Integer fid = Integer.valueOf(locationUrl.substring(locationUrl.lastIndexOf("=") + 1, locationUrl.length()));
                    // Keys are tested in the order convention, live, training. A URL that contains
                    // none of them leads to no navigation.
                    if (locationUrl.contains(conventionKey)) {
                        ConventionInfoActivity.getInstance(context, fid);
                    } else if (locationUrl.contains(liveKey)) {
                        LiveActivity.getInstance(context, fid);
                    } else if (locationUrl.contains(trainingKey)) {
                        PlayerActivity.getInstance(context, fid, 2);
                    }
                }
            });
        }

        private void setBanners(List<HomeBean.BannerBean> banners) {
            // The lists are compared by reference. A new list object, even with equal content,
            // forces a reload, while the same object changed in place is reloaded only after
            // requestReload. An empty list is stored but loads nothing and leaves needsReload
            // true, so the next non-empty list still loads.
            if (banners != this.banners) needsReload = true;
            this.banners = banners;
            //只在首次绑定或重置后才加载轮播图
            if (needsReload && !banners.isEmpty()) {
                // The URL list is reused across reloads, so it is cleared first to keep old slides
                // from stacking in front of new ones.
                imageUrls.clear();
                for (HomeBean.BannerBean bannerBean : banners) {
                    imageUrls.add(bannerBean.getAppImageUrl());
                }
                // The first banner's duration sets the interval for the whole carousel, scaled by
                // 1000, so 4 becomes 4000.
                int duration = banners.get(0).getDuration();
                banner.setInterval(duration * 1000);
                banner.setImageUrls(imageUrls);
                needsReload = false;
            }
        }

        /**
         * Makes the next non-empty setBanners call load images again even when the list object is
         * unchanged.
         */
        public void requestReload() {
            needsReload = true;
        }

    }
}
