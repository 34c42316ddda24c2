/*
 * Gives each entry the type key that chooses its row layout.
 */
package com.brimenex.sific.common.adapter.entity;

/**
 * 多布局条目：getItemType 的值要与 BaseMultiItemAdapter.addItemType 注册的类型一致。
 */
public interface MultiItemEntity {

    int getItemType();
}
