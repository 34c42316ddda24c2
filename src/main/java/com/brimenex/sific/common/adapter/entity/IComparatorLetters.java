/*
 * Supplies the index letters that entries are sorted and grouped by.
 */
package com.brimenex.sific.common.adapter.entity;

/**
 * 按字母（或分组名）排序、分组的条目，StickyHeaderDecoration 以它作吸顶标题。
 */
public interface IComparatorLetters {

    String getLetters();
}
