package com.brimenex.sific.api;

import android.content.Context;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Loads one convention's info and builds its menu from it. The server's top-menu titles are
 * matched against local strings so that each matched title gets a local icon. Bottom-menu titles
 * are appended as plain message entries. menuIcons and menuTitles are parallel arrays: index i
 * pairs an icon with its title, so both must stay the same length and in the same order.
 */
public class ConventionInfoApi {

    private final ApiService apiService;
    /**
     * Ten icons; the entry at index i belongs to the title at the same index in menuTitles.
     */
    private final int[] menuIcons = new int[]{
            R.mipmap.icon_convention_guide,
            R.mipmap.icon_convention_business,
            R.mipmap.icon_convention_schedule,
            R.mipmap.icon_convention_experts,
            R.mipmap.icon_convention_sign_up,
            R.mipmap.icon_convention_phone,
            R.mipmap.icon_convention_photo_wall,
            R.mipmap.icon_convention_sweep,
            R.mipmap.icon_convention_check_schedule,
            R.mipmap.icon_convention_live};

    /**
     * String ids that are resolved through the Context and compared with the server's titles.
     */
    private final int[] menuTitles = new int[]{
            R.string.convention_info_guide,
            R.string.convention_info_business,
            R.string.convention_info_schedule,
            R.string.convention_info_experts,
            R.string.convention_info_sign_up,
            R.string.convention_info_phone,
            R.string.convention_info_photo_wall,
            R.string.convention_info_sweep,
            R.string.convention_info_check_schedule,
            R.string.convention_info_live};

    public ConventionInfoApi() {
        apiService = RetrofitClient.getApiService();
    }

    /**
     * The Context is needed only to resolve menuTitles into strings during matching.
     */
    public void loadConventionInfo(final Context context, int conventionId,
                                   RxSubscribe<ConventionInfoBean> subscribe) {
        apiService.getConventionInfo(conventionId)
                .compose(ResultTransformers.<ConventionInfoBean>resultTransformer())
                .map(new Function<ConventionInfoBean, ConventionInfoBean>() {
                    @Override
                    public ConventionInfoBean apply(ConventionInfoBean bean)
                            throws Exception {
                        ConventionInfoBean.MenuListBean menuListBean = bean.getMenuListBean();
                        List<String> topMenu = menuListBean.getTopMenu();
                        // The loop bound comes from menuIcons but also indexes menuTitles, which
                        // relies on the two arrays having equal length.
                        int length = menuIcons.length;
                        // match each top menu title against the local titles (whitespace removed)
                        for (String menuTitle : topMenu) {
                            for (int i = 0; i < length; i++) {
                                // Whitespace is removed only from the local title, so a local
                                // "Photo Wall" matches a server "PhotoWall". The server title is
                                // compared as it arrives.
                                if (menuTitle.equals(
                                        context.getString(menuTitles[i])
                                        .replaceAll("\\s*", ""))) {
                                    // The new entry keeps the server's title text and the local
                                    // string id, and is marked CONTENT_MENU.
                                    bean.addMenu(
                                            new ConventionInfoBean(menuIcons[i],
                                                    menuTitle, menuTitles[i],
                                                    ConventionInfoBean.CONTENT_MENU));
                                    // Stops at the first match, so one server title adds at most
                                    // one entry; a title with no local match adds none.
                                    break;
                                }
                            }
                        }
                        // Bottom titles are all added without matching, as CONTENT_MESSAGE
                        // entries, after every top-menu entry.
                        List<String> bottomMenu = menuListBean.getBottomMenu();
                        for (String menuTitle : bottomMenu) {
                            bean.addMenu(
                                    new ConventionInfoBean(menuTitle,
                                            ConventionInfoBean.CONTENT_MESSAGE));

                        }
                        return bean;
                    }
                })
                .subscribe(subscribe);
    }

}
