/*
 * Flat Gson-mapped record of one expert: an image URL, a name, a "fid" value, an introduction and
 * research fields. Each is read from the JSON key in its annotation and exposed through a plain
 * getter with no defaults or checks.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class ExpertsDetailBean {
    @SerializedName("app_image_url")
    private String mAppImageUrl;
    @SerializedName("expert_name")
    private String mExpertName;
    @SerializedName("fid")
    private int mFid;
    @SerializedName("introduction")
    private String mIntroduction;
    @SerializedName("research_fields")
    private String mResearchFields;

    public String getAppImageUrl() {
        return mAppImageUrl;
    }

    public String getExpertName() {
        return mExpertName;
    }

    public int getFid() {
        return mFid;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getResearchFields() {
        return mResearchFields;
    }
}
