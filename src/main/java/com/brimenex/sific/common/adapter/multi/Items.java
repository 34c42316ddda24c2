/*
 * A plain Object list, so entries of unrelated classes can share one list.
 */
package com.brimenex.sific.common.adapter.multi;

import java.util.ArrayList;

/**
 * MultiTypeAdapter 的数据列表，可混放不同类型的条目。
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }
}
