/*
 * Models a Gson-parsed list of podcast posts, each with author data, content, images, comments and
 * praise fields inherited from PraiseBean. Posts, images and comments implement Serializable, as
 * PraiseBean does, so a post and its nested entries can go through Java serialization. A post's
 * image and comment getters create their lists lazily and never return null. PodCastConfig is a
 * separate mutable holder of int positions and ids that code fills through setters, with nothing
 * read from JSON.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PodCastBean {
    @SerializedName("podcast_list")
    private List<PodCastListBean> mPodCastListBeans;

    public List<PodCastListBean> getPodCastListBeans() {
        return mPodCastListBeans;
    }

    public static final class PodCastListBean extends PraiseBean implements Serializable {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("user_id")
        private int mUserId;
        @SerializedName("user_name")
        private String mUserName;
        @SerializedName("nick_name")
        private String mNickName;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        /**
         * Kept as a raw string alongside image_list; nothing in this class splits or reads it.
         */
        @SerializedName("image_ids")
        private String mImageIds;
        /**
         * Raw int code read from the "check" key; it is not interpreted here.
         */
        @SerializedName("check")
        private int mCheck;
        @SerializedName("content")
        private String mContent;
        @SerializedName("create_time")
        private String mCreateTime;
        @SerializedName("image_list")
        private List<ImageListBean> mImageList;
        @SerializedName("comment_list")
        private List<CommentListBean> mCommentList;
        /**
         * Filled only by addImageString; stays null until the first call.
         */
        private List<String> mImageUrlList;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getCheck() {
            return mCheck;
        }

        public String getContent() {
            return mContent;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public int getFid() {
            return mFid;
        }

        public String getNickName() {
            return mNickName;
        }

        public int getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        /**
         * If no comments were parsed, the first call creates an empty ArrayList and stores it in
         * the field. Later calls then return that same list, so items added through it stay with
         * the post.
         */
        public List<CommentListBean> getCommentList() {
            return mCommentList == null ? (mCommentList = new ArrayList<>()) : mCommentList;
        }

        /**
         * Follows the same lazy rule as getCommentList: a post parsed without image_list gets one
         * empty list, created once and then reused.
         */
        public List<ImageListBean> getImageList() {
            return mImageList == null ? (mImageList = new ArrayList<>()) : mImageList;
        }

        /**
         * Creates the backing list on the first call, then appends. Duplicates and null strings
         * are kept as given, in call order.
         */
        public void addImageString(final String imageString) {
            mImageUrlList = mImageUrlList == null ? (mImageUrlList = new ArrayList<>())
                    : mImageUrlList;
            mImageUrlList.add(imageString);
        }

        /**
         * Unlike the two list getters above, this returns null if addImageString was never called.
         */
        public List<String> getImageUrlList() {
            return mImageUrlList;
        }
    }

    public static final class ImageListBean implements Serializable {
        @SerializedName("image_url")
        private String mImageUrl;

        public String getImageUrl() {
            return mImageUrl;
        }
    }

    public static final class CommentListBean implements Serializable {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("podcast_id")
        private int mPodCastId;
        @SerializedName("from_id")
        private int mFromId;
        @SerializedName("from_name")
        private String mFromName;
        @SerializedName("to_id")
        private int mToId;
        @SerializedName("to_name")
        private String mToName;
        @SerializedName("content")
        private String mContent;
        @SerializedName("record_status")
        private int mRecordStatus;

        public String getContent() {
            return mContent;
        }

        public int getFid() {
            return mFid;
        }

        public int getFromId() {
            return mFromId;
        }

        public String getFromName() {
            return mFromName;
        }

        public int getPodCastId() {
            return mPodCastId;
        }

        public int getRecordStatus() {
            return mRecordStatus;
        }

        public int getToId() {
            return mToId;
        }

        public String getToName() {
            return mToName;
        }
    }

    /**
     * Not mapped from JSON. Holds a post position, a comment position and several ids, each set
     * and read one field at a time.
     */
    public static final class PodCastConfig {
        private int mPosition;
        private int mCommentPosition;
        private int mPodCastId;
        private int mFromId;
        private int mToId;
        /**
         * Explicitly 0, the same value every other int field here gets by default, so a fresh
         * config reports 0 from every getter.
         */
        private int mCommentId = 0;
        private int mCommentFromId;

        public int getPosition() {
            return mPosition;
        }

        public void setPosition(final int position) {
            mPosition = position;
        }

        public int getPodCastId() {
            return mPodCastId;
        }

        public void setPodCastId(final int podCastId) {
            mPodCastId = podCastId;
        }

        public int getFromId() {
            return mFromId;
        }

        public void setFromId(final int fromId) {
            mFromId = fromId;
        }

        public int getToId() {
            return mToId;
        }

        public void setToId(final int toId) {
            mToId = toId;
        }

        public void setCommentId(final int commentId) {
            mCommentId = commentId;
        }

        public int getCommentId() {
            return mCommentId;
        }

        public int getCommentPosition() {
            return mCommentPosition;
        }

        public void setCommentPosition(final int commentPosition) {
            mCommentPosition = commentPosition;
        }

        public int getCommentFromId() {
            return mCommentFromId;
        }

        public void setCommentFromId(final int commentFromId) {
            mCommentFromId = commentFromId;
        }
    }
}
