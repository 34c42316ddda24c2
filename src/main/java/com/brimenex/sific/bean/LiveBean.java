/*
 * Gson-mapped model of one live session: session info, a list of experts, a play-URL payload
 * wrapped in the generic ResultBean, a chat message list and an int time_space value. Each nested
 * type exposes only getters. The chat entry's image getter is the only one in this file that
 * substitutes a default for a missing value.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveBean {
    public static final String ACTIVE = "active";
    @SerializedName("time_space")
    private int mTimeSpace;
    @SerializedName("live_info")
    private LiveInfoBean mInfoBean;
    @SerializedName("expert_list")
    private List<ExpertBean> mExpertBeans;
    /**
     * Gson uses this field's full generic type, ResultBean<LiveUrlBean>, so any member of
     * ResultBean typed by its parameter is built as a LiveUrlBean.
     */
    @SerializedName("live_url")
    private ResultBean<LiveUrlBean> mLiveUrlBean;
    @SerializedName("chat_list")
    private List<ChatListBean> mChatListBeans;

    public LiveInfoBean getInfoBean() {
        return mInfoBean;
    }

    public List<ExpertBean> getExpertBeans() {
        return mExpertBeans;
    }

    public ResultBean<LiveUrlBean> getLiveUrlBean() {
        return mLiveUrlBean;
    }

    public List<ChatListBean> getChatListBeans() {
        return mChatListBeans;
    }

    public int getTimeSpace() {
        return mTimeSpace;
    }

    public static class LiveInfoBean {
        @SerializedName("title")
        private String mTitle;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("play_count")
        private int mPlayCount;
        @SerializedName("start_date")
        private String mStartDate;
        @SerializedName("end_date")
        private String mEndDate;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getDescription() {
            return mDescription;
        }

        public int getPlayCount() {
            return mPlayCount;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getStartDate() {
            return mStartDate;
        }

        public String getEndDate() {
            return mEndDate;
        }
    }

    /**
     * Here expert_id is an int, whereas HomeBean.VideoBean keeps its expert_id as a String.
     */
    public static class ExpertBean {
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("expert_id")
        private int mExpertId;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("introduction")
        private String mIntroduction;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getExpertId() {
            return mExpertId;
        }

        public String getExpertName() {
            return mExpertName;
        }

        public String getIntroduction() {
            return mIntroduction;
        }
    }

    /**
     * Adds one level between the wrapper and the stream addresses. Callers reach them through
     * getPlayUrlBean, which returns null if play_url is missing.
     */
    public static class LiveUrlBean {
        @SerializedName("play_url")
        private PlayUrlBean mPlayUrlBean;

        public PlayUrlBean getPlayUrlBean() {
            return mPlayUrlBean;
        }

        public static class PlayUrlBean {
            /**
             * Unlike the int fid fields elsewhere in these beans, this one is a String, and
             * live_status is likewise kept as a raw string.
             */
            @SerializedName("fid")
            private String mFid;
            @SerializedName("flash_url")
            private String mFlashUrl;
            @SerializedName("live_status")
            private String mLiveStatus;
            @SerializedName("rtmp_url")
            private String mRtmpUrl;

            public String getFid() {
                return mFid;
            }

            public String getRtmpUrl() {
                return mRtmpUrl;
            }

            public String getFlashUrl() {
                return mFlashUrl;
            }

            public String getLiveStatus() {
                return mLiveStatus;
            }
        }
    }

    public static class ChatListBean {
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("creator_id")
        private int mCreatorId;
        @SerializedName("message")
        private String mMessage;
        @SerializedName("user_name")
        private String mUserName;

        /**
         * Returns an empty string instead of null when app_image_url is missing, so callers can
         * use it without a null check. The other getters here return null in that case.
         */
        public String getAppImageUrl() {
            return mAppImageUrl == null ? "" : mAppImageUrl;
        }

        public int getCreatorId() {
            return mCreatorId;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getUserName() {
            return mUserName;
        }

    }
}
