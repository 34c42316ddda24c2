/*
 * Parses a convention schedule: sessions under schedulefirst_list and the available dates under
 * selectdate. Each session also carries its own selectdate string. Sessions can therefore be
 * matched to a date by comparing that string with a SelectDateBean value.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConventionScheduleBean {

    @SerializedName("schedulefirst_list")
    private List<ScheduleFirstBean> mScheduleFirstBeans;
    /**
     * Here selectdate is an array of objects; inside ScheduleFirstBean the same key is a single
     * string.
     */
    @SerializedName("selectdate")
    private List<SelectDateBean> mSelectDateBeans;

    public List<ScheduleFirstBean> getScheduleFirstBeans() {
        return mScheduleFirstBeans;
    }

    public List<SelectDateBean> getSelectDateBeans() {
        return mSelectDateBeans;
    }

    public static final class ScheduleFirstBean {

        @SerializedName("description")
        private String mDescription;
        @SerializedName("end_date")
        private String mEndDate;
        @SerializedName("fid")
        private int mFid;
        /**
         * room_id and room_name come as a pair; getRoomId and getRoomName return each one
         * separately.
         */
        @SerializedName("room_id")
        private int mRoomId;
        @SerializedName("room_name")
        private String mRoomName;
        @SerializedName("schedule_name")
        private String mScheduleName;
        @SerializedName("selectdate")
        private String mSelectDate;
        /**
         * Start and end dates stay as strings; nothing here parses or orders them.
         */
        @SerializedName("start_date")
        private String mStartDate;

        public String getDescription() {
            return mDescription;
        }

        public int getFid() {
            return mFid;
        }

        public String getEndDate() {
            return mEndDate;
        }

        public int getRoomId() {
            return mRoomId;
        }

        public String getRoomName() {
            return mRoomName;
        }

        public String getScheduleName() {
            return mScheduleName;
        }

        public String getSelectDate() {
            return mSelectDate;
        }

        public String getStartDate() {
            return mStartDate;
        }
    }

    /**
     * Wraps one selectdate string; it has no setter, so only deserialization fills it.
     */
    public static final class SelectDateBean {

        @SerializedName("selectdate")
        private String mSelectDate;

        public String getSelectDate() {
            return mSelectDate;
        }
    }
}
