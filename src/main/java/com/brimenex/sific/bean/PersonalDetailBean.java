/*
 * Pairs an int title with a string content and an optional column string. The two-argument
 * constructor leaves the column null, and only the content can change after construction, through
 * setContent.
 */
package com.brimenex.sific.bean;

public class PersonalDetailBean {
    private int mTitle;
    private String mContent;
    private String mColumn;

    public PersonalDetailBean(final int title, final String content) {
        mTitle = title;
        mContent = content;
    }

    public PersonalDetailBean(final int title, final String content, final String column) {
        mTitle = title;
        mContent = content;
        mColumn = column;
    }

    public int getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(final String content) {
        mContent = content;
    }

    public String getColumn() {
        return mColumn;
    }
}
