/*
 * Mirrors Gson-parsed exam data: a name, pass and total scores, a list of subjects each with its
 * options, and a result with pass, right, wrong and user-score counts. The constructor fills only
 * a subject id and an option-id string. The parsed parts stay null on an object built that way.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamBean {
    private int subject_id;
    private String option_ids;
    @SerializedName("exam_info")
    private ExamInfoBean mInfoBean;
    private ExamResultBean mExamResultBean;

    /**
     * Leaves mInfoBean and mExamResultBean null, so getInfoBean and getExamResultBean return null
     * on an object built here until something else fills them.
     */
    public ExamBean(final int subject_id, final String option_ids) {
        this.subject_id = subject_id;
        this.option_ids = option_ids;
    }

    public static class ExamInfoBean {
        @SerializedName("exam_name")
        private String mExamName;
        /**
         * Pass and total scores are kept as strings, while ExamResultBean holds its scores as
         * ints, so comparing the two needs a parse first.
         */
        @SerializedName("score_pass")
        private String mScorePass;
        @SerializedName("score_total")
        private String mScoreTotal;
        @SerializedName("subject_list")
        private List<SubjectListBean> mSubjectList;

        public String getExamName() {
            return mExamName;
        }

        public String getScorePass() {
            return mScorePass;
        }

        public String getScoreTotal() {
            return mScoreTotal;
        }

        public List<SubjectListBean> getSubjectList() {
            return mSubjectList;
        }

        public static class SubjectListBean {
            @SerializedName("fid")
            private int mFid;
            @SerializedName("score")
            private String mScore;
            @SerializedName("subject_name")
            private String mSubjectName;
            /**
             * Kept as a raw int code; nothing in this class interprets it.
             */
            @SerializedName("subject_type")
            private int mSubjectType;
            @SerializedName("option_list")
            private List<OptionListBean> mOptionList;

            public int getFid() {
                return mFid;
            }

            public String getScore() {
                return mScore;
            }

            public String getSubjectName() {
                return mSubjectName;
            }

            public int getSubjectType() {
                return mSubjectType;
            }

            public List<OptionListBean> getOptionList() {
                return mOptionList;
            }

            public static class OptionListBean {
                @SerializedName("fid")
                private int mFid;
                @SerializedName("option_name")
                private String mOptionName;

                public int getFid() {
                    return mFid;
                }

                public String getOptionName() {
                    return mOptionName;
                }
            }
        }
    }

    /**
     * Declared as an inner class, not static like the other nested beans here, so each instance is
     * tied to an enclosing ExamBean.
     */
    public class ExamResultBean {
        @SerializedName("pass")
        private int mPass;
        @SerializedName("right_num")
        private int mRightNum;
        @SerializedName("score_user")
        private int mScoreUser;
        @SerializedName("wrong_num")
        private int mWrongNum;

        public int getPass() { return mPass; }

        public int getRightNum() { return mRightNum; }

        public int getScoreUser() { return mScoreUser; }

        public int getWrongNum() { return mWrongNum; }
    }

    public ExamInfoBean getInfoBean() {
        return mInfoBean;
    }

    public ExamResultBean getExamResultBean() { return mExamResultBean; }
}
