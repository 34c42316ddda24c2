/*
 * One collected product parsed from JSON, plus a checked flag. The flag starts false, has no JSON
 * key and changes only through setChecked, so selection can be tracked on the list items
 * themselves.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class CollectionBean {

    @SerializedName("product_id")
    private int mProductId;
    @SerializedName("product_name")
    private String mProductName;
    @SerializedName("app_image_url")
    private String mAppImageUrl;
    @SerializedName("fid")
    private int mFid;
    @SerializedName("class_name")
    private String mClassName;

    /**
     * Starts false on every new instance; nothing here reads it from the server.
     */
    private boolean mChecked = false;

    public String getAppImageUrl() {
        return mAppImageUrl;
    }

    public String getClassName() {
        return mClassName;
    }

    public int getFid() {
        return mFid;
    }

    public int getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
