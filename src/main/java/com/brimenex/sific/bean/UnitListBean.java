/*
 * Holds an organization id and name from fid and org_name, and can also be built directly from
 * those two values.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class UnitListBean {
    @SerializedName("fid")
    private int mFid;
    @SerializedName("org_name")
    private String mUnitName;

    public int getFid() {
        return mFid;
    }

    public String getUnitName() {
        return mUnitName;
    }

    /**
     * Sets both fields directly. It is the class's only constructor.
     */
    public UnitListBean(int fid, String unitName) {
        mFid = fid;
        mUnitName = unitName;
    }
}
