/*
 * Serves two roles. Parsed from JSON, it carries convention_info and menu_list. Built through its
 * constructors, it is an item in a multi-type list whose type comes from getItemType. addMenu
 * gathers child items into a list created on first use. CONTENT_MENU and CONTENT_MESSAGE are the
 * two item-type constants declared here.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ConventionInfoBean implements MultiItemEntity {
    public static final int CONTENT_MENU = 0x1001011;
    public static final int CONTENT_MESSAGE = 0x1008611;

    /**
     * This nested ConventionBean is a different class from com.brimenex.sific.bean.ConventionBean.
     */
    @SerializedName("convention_info")
    private ConventionBean mConventionBean;
    @SerializedName("menu_list")
    private MenuListBean mMenuListBean;
    /**
     * Built in code through addMenu, never parsed.
     */
    private List<ConventionInfoBean> mMenuList;

    /**
     * These four fields are set only by the constructors; no JSON key maps to them.
     */
    private int mIcon;
    private String mName;
    private int mTitleRes;
    private int mItemType;

    /**
     * Leaves mIcon and mTitleRes at 0.
     */
    public ConventionInfoBean(String name, int itemType) {
        mName = name;
        mItemType = itemType;
    }

    public ConventionInfoBean(int icon, String name, int titleRes, int itemType) {
        mIcon = icon;
        mName = name;
        mTitleRes = titleRes;
        mItemType = itemType;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Returns null until addMenu has been called once.
     */
    public List<ConventionInfoBean> getMenuList() {
        return mMenuList;
    }

    public void addMenu(ConventionInfoBean menu) {
        // Creates the list on the first call, so later calls append to the same list; a null menu
        // is added like any other value.
        mMenuList = mMenuList == null ? new ArrayList<>() : mMenuList;
        mMenuList.add(menu);
    }

    public ConventionBean getConventionBean() {
        return mConventionBean;
    }

    public MenuListBean getMenuListBean() {
        return mMenuListBean;
    }

    public static class ConventionBean {

        @SerializedName("convention_name")
        private String mConventionName;
        @SerializedName("top_image_url")
        private String mTopImageUrl;

        public String getConventionName() {
            return mConventionName;
        }

        public String getTopImageUrl() {
            return mTopImageUrl;
        }
    }

    /**
     * Top and bottom menus arrive as plain string lists, each null if its key is missing.
     */
    public static class MenuListBean {
        @SerializedName("top_menu")
        private List<String> mTopMenu;
        @SerializedName("bottom_menu")
        private List<String> mBottomMenu;

        public List<String> getTopMenu() {
            return mTopMenu;
        }

        public List<String> getBottomMenu() {
            return mBottomMenu;
        }
    }
}
