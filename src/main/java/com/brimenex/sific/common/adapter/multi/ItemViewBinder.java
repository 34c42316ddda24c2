/*
 * Pairs view creation with binding for one item class; the adapter calls onCreateViewHolder per
 * view type and onBindViewHolder per row.
 */
package com.brimenex.sific.common.adapter.multi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 一种条目类型的视图创建与绑定，通过 MultiTypeAdapter.register 与条目的类对应。
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);
}
