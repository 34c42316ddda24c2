/*
 * Holds a group's expanded flag and its lazily created child list, which the multi-item adapter
 * reads when it places children into its rows.
 */
package com.brimenex.sific.common.adapter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的分组条目，子项由 BaseMultiItemAdapter 的 expand / collapse 插入或移出列表。
 */
public abstract class AbstractExpandableItem<T> {

    /**
     * Set by the adapter after it inserts or removes the children, so it tells whether they are in
     * the list now.
     */
    private boolean mExpanded = false;
    private List<T> mSubItems;

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Never null; an item without children gives an empty list.
     */
    public List<T> getSubItems() {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        getSubItems().add(subItem);
    }

    /**
     * 层级，分组为 0
     */
    public abstract int getLevel();
}
