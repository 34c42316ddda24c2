/*
 * Models a training or live course response: course info, its experts and video sections whose
 * children are playable items. getTrainingInfo hides whether the server sent training_info or
 * living_info. Sections and children both act as multi-item entities. Sections take their item
 * type from setItemType, while children always report TYPE_CHILD. A caller fills a separate
 * multi-item list by passing sections to addMultiItemEntity, and nothing in this class copies the
 * parsed video list into it.
 */
package com.brimenex.sific.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.entity.AbstractExpandableItem;
import com.brimenex.sific.common.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TrainingBean {
    @SerializedName("living_info")
    private InfoBean mLivingInfo;
    @SerializedName("training_info")
    private InfoBean mTrainingInfo;
    @SerializedName("expert_list")
    private List<ExpertBean> mExpertBeans;
    /**
     * Parsed sections, each with its own children list. These sections appear in the multi-item
     * list only once a caller adds them.
     */
    @SerializedName("video_list")
    private List<VideoListBean> mVideoListBeans;
    /**
     * Not from JSON. It stays null until addMultiItemEntity is first called.
     */
    private List<MultiItemEntity> mMultiItemEntities;

    /**
     * Prefers training_info and falls back to living_info only when it is null, so a live-only
     * response still returns info here. If both are missing the result is null.
     */
    public InfoBean getTrainingInfo() {
        if (mTrainingInfo == null) {
            return mLivingInfo;
        }

        return mTrainingInfo;
    }

    public InfoBean getLivingInfo() {
        return mLivingInfo;
    }

    public List<ExpertBean> getExpertBeans() {
        return mExpertBeans;
    }

    public List<VideoListBean> getVideoListBeans() {
        return mVideoListBeans;
    }

    /**
     * Accepts only sections but stores them under the MultiItemEntity interface. The list is
     * created on the first call and reused after that, so calls append in order and adding the
     * same section twice stores it twice.
     */
    public void addMultiItemEntity(VideoListBean bean) {
        mMultiItemEntities = mMultiItemEntities == null ? new ArrayList<>() : mMultiItemEntities;
        mMultiItemEntities.add(bean);
    }

    /**
     * Null until addMultiItemEntity is first called. It returns the stored list itself, so the
     * caller and this bean share one list.
     */
    public List<MultiItemEntity> getMultiItemEntities() {
        return mMultiItemEntities;
    }

    /**
     * Expert entry from expert_list. Unlike the schedule expert type, its expert id is an int.
     */
    public static final class ExpertBean {
        @SerializedName("expert_id")
        private int mExpertId;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("app_image_url")
        private String mAppImageUrl;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getExpertId() {
            return mExpertId;
        }

        public String getExpertName() {
            return mExpertName;
        }

        public int getFid() {
            return mFid;
        }
    }

    /**
     * Parsed from a video_list entry and typed as an expandable item whose children are
     * ChildrenBean. Its own children list comes from the "children" key.
     */
    public static class VideoListBean extends AbstractExpandableItem<VideoListBean.ChildrenBean> implements MultiItemEntity {
        /**
         * Three item type codes. Children report TYPE_CHILD, and a section gets TYPE_GROUP,
         * TYPE_LIVE or any other value only through setItemType.
         */
        public static final int TYPE_GROUP = 0x101;
        public static final int TYPE_CHILD = 0x102;
        public static final int TYPE_LIVE  = 0x103;

        @SerializedName("section_id")
        private String mSectionId;
        @SerializedName("section_name")
        private String mSectionName;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("start_date")
        private String mStartDate;
        @SerializedName("end_date")
        private String mEndDate;
        /**
         * The live status is kept as the raw int from the JSON, and this class gives its values no
         * meaning.
         */
        @SerializedName("live_status")
        private int mLiveStatus;
        @SerializedName("children")
        private List<ChildrenBean> mChildren;

        /**
         * Has no JSON key. It stays 0 until setItemType is called, and 0 matches none of the three
         * type codes.
         */
        private int mItemType;

        public String getSectionId() {
            return mSectionId;
        }

        public String getSectionName() {
            return mSectionName;
        }

        public List<ChildrenBean> getChildren() {
            return mChildren;
        }

        public int getFid() {
            return mFid;
        }

        public int getLiveStatus() {
            return mLiveStatus;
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

        public void setItemType(int itemType) {
            mItemType = itemType;
        }

        @Override
        public int getItemType() {
            return mItemType;
        }

        /**
         * Always 0 for sections.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * A playable item inside a section. It holds parsed play data plus two local flags.
         */
        public static class ChildrenBean implements MultiItemEntity {
            @SerializedName("main_id")
            private int mMainId;
            @SerializedName("main_type")
            private int mMainType;
            @SerializedName("play_finish")
            private String mPlayFinish;
            @SerializedName("pass")
            private String mPass;
            @SerializedName("name")
            private String mName;
            @SerializedName("try_see")
            private String mTrySee;
            /**
             * A section item can have more than one play URL, kept in JSON order.
             */
            @SerializedName("play_url")
            private List<String> mPlayUrl;
            /**
             * Starts as "0", which remains when the key is absent from the JSON. A null or empty
             * value is still handled in getPlayBackPosition.
             */
            @SerializedName("playback_position")
            private String mPlayBackPosition = "0";

            /**
             * isPlaying and mLine have no JSON key. Both start false and change only through their
             * setters.
             */
            private boolean isPlaying;
            private boolean mLine;

            public int getMainId() {
                return mMainId;
            }

            public int getMainType() {
                return mMainType;
            }

            public List<String> getPlayUrl() {
                return mPlayUrl;
            }

            public String getPlayFinish() {
                return mPlayFinish;
            }

            public String getPass() {
                return mPass;
            }

            public String getName() {
                return mName;
            }

            /**
             * Parses try_see on every call. Integer.valueOf throws NumberFormatException when the
             * value is null or not a plain integer, such as "1.0".
             */
            public int getTrySee() {
                return Integer.valueOf(mTrySee);
            }

            /**
             * Stores the position as text, and getPlayBackPosition parses it on read. Passing ""
             * makes the getter return 0.
             */
            public void setPlayBackPosition(String playBackPosition) {
                mPlayBackPosition = playBackPosition;
            }

            /**
             * Returns 0 for null or empty and otherwise parses a long, so "15000" gives 15000. A
             * non-numeric value throws NumberFormatException.
             */
            public long getPlayBackPosition() {
                if (TextUtils.isEmpty(mPlayBackPosition)) {
                    return 0;
                }

                return Long.valueOf(mPlayBackPosition);
            }

            public void setPlaying(boolean playing) {
                isPlaying = playing;
            }

            public boolean isPlaying() {
                return isPlaying;
            }

            public void setLine(boolean line) {
                mLine = line;
            }

            public boolean isLine() {
                return mLine;
            }

            /**
             * Always TYPE_CHILD, whatever main_type holds.
             */
            @Override
            public int getItemType() {
                return TYPE_CHILD;
            }
        }
    }

    /**
     * Course info used for both training_info and living_info.
     */
    public static class InfoBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("product_name")
        private String mProductName;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("authority_status")
        private int mAuthorityStatus;
        @SerializedName("collect_status")
        private int mCollectStatus;
        @SerializedName("app_image_url")
        private String mAppImageUrl;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getAuthorityStatus() {
            return mAuthorityStatus;
        }

        public int getCollectStatus() {
            return mCollectStatus;
        }

        /**
         * Lets the collect status change in memory after parsing, and the new value replaces the
         * parsed one.
         */
        public void setCollectStatus(int collectStatus) {
            mCollectStatus = collectStatus;
        }

        public String getDescription() {
            return mDescription;
        }

        public int getFid() {
            return mFid;
        }

        public String getProductName() {
            return mProductName;
        }
    }
}
