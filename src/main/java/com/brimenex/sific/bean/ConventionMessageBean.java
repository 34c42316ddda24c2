/*
 * One downloadable item parsed from JSON, holding title, convention, type, id, and file name and
 * path.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class ConventionMessageBean {

    @SerializedName("download_title")
    private String mDownloadTitle;
    @SerializedName("convention_name")
    private String mConventionName;
    @SerializedName("download_type")
    private int mDownloadType;
    @SerializedName("fid")
    private int mFid;
    /**
     * file_ids is read into one int.
     */
    @SerializedName("file_ids")
    private int mFileIds;
    /**
     * Name and path are kept as the server sent them; nothing here joins or checks them.
     */
    @SerializedName("file_name")
    private String mFileName;
    @SerializedName("file_path")
    private String mFilePath;

    /**
     * The only constructor sets just the title, so an instance made here has every other String
     * null and every int 0.
     */
    public ConventionMessageBean(String downloadTitle) {
        mDownloadTitle = downloadTitle;
    }

    public String getConventionName() {
        return mConventionName;
    }

    public String getDownloadTitle() {
        return mDownloadTitle;
    }

    public int getDownloadType() {
        return mDownloadType;
    }

    public int getFid() {
        return mFid;
    }

    public int getFileIds() {
        return mFileIds;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
