/*
 * Gson maps version info for an app update, and the file path is turned into a full URL when it is
 * read.
 */
package com.brimenex.sific.bean;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.net.ApiConfig;

public class VersionInfoBean {
    @SerializedName("version_no")
    private int mVersionCode;
    @SerializedName("version_name")
    private String mVersionName;
    @SerializedName("memo")
    private String mContent;
    @SerializedName("file_path")
    private String mFilePath;
    @SerializedName("fid")
    private int mFid;

    public String getContent() {
        return mContent;
    }

    public int getFid() {
        return mFid;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Returns "" rather than null when no path is set. A path that fails Patterns.WEB_URL gets the
     * host prefixed, so "/files/app.apk" becomes ApiConfig.HOST_URL + "/files/app.apk". A full URL
     * is returned unchanged. The stored path itself is never rewritten.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(mFilePath)) {
            if (!Patterns.WEB_URL.matcher(mFilePath).matches()) {
                return ApiConfig.HOST_URL + mFilePath;
            }

            return mFilePath;
        }

        return "";
    }

    public String getVersionName() {
        return mVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }
}
