/*
 * Orders entries by their letters string, with the catch-all "#" group always last.
 */
package com.brimenex.sific.common.comparator;

import com.brimenex.sific.common.adapter.entity.IComparatorLetters;

import java.util.Comparator;

/**
 * 按索引字母排序，"#" 排在最后
 */
public class PinyinComparator<T extends IComparatorLetters> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        String letters1 = o1.getLetters();
        String letters2 = o2.getLetters();
        boolean other1 = "#".equals(letters1);
        boolean other2 = "#".equals(letters2);
        if (other1 || other2) {
            // "#" after every letter; two "#" keep their order.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Plain String ordering by UTF-16 code units, so it is case-sensitive: "B" sorts before
        // "a".
        return letters1.compareTo(letters2);
    }
}
