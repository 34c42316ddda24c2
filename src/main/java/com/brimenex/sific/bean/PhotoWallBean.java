/*
 * Gson-mapped photo wall payload of two lists. Classes each carry a "fid", a name and a file path;
 * photos also carry praise fields inherited from PraiseBean. Either list stays null when its key
 * is missing.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoWallBean {
    @SerializedName("class_list")
    private List<ClassListBean> mClassListBeans;
    @SerializedName("photo_list")
    private List<PhotoListBean> mPhotoListBeans;

    public List<ClassListBean> getClassListBeans() {
        return mClassListBeans;
    }

    public List<PhotoListBean> getPhotoListBeans() {
        return mPhotoListBeans;
    }

    public static final class ClassListBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("file_path")
        private String mFilePath;

        public String getClassName() {
            return mClassName;
        }

        public int getFid() {
            return mFid;
        }

        public String getFilePath() {
            return mFilePath;
        }
    }

    /**
     * Extends PraiseBean, so Gson also fills praise, praise_num and praise_type on each photo, and
     * getPraise applies PraiseBean's fallback between the two counts. The class is final, so no
     * subclass can add fields.
     */
    public static final class PhotoListBean extends PraiseBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("file_path")
        private String mFilePath;
        @SerializedName("app_image_id")
        private int mAppImageId;
        @SerializedName("photo_id")
        private int mPhotoId;

        public int getAppImageId() {
            return mAppImageId;
        }

        public int getFid() {
            return mFid;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public int getPhotoId() {
            return mPhotoId;
        }
    }
}
