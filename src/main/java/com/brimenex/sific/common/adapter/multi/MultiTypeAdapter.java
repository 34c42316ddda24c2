/*
 * Chooses each row's binder by the row's runtime class. register keeps classes and binders in
 * parallel lists, and a class's index is its view type. getItemViewType finds that index, and
 * onCreateViewHolder and onBindViewHolder look up the binder by it again, so both lists must keep
 * the same length and order.
 */
package com.brimenex.sific.common.adapter.multi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型适配器：每个条目按它的类找到注册的 ItemViewBinder，view type 就是注册的序号。
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items = new Items();
    /**
     * Shares its indexes with binders; entries are only replaced, never removed, so view types
     * stay stable.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();

    /**
     * Registering the same class again replaces its binder.
     */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
    }

    /**
     * 替换全部条目并刷新
     */
    public void setItems(List<?> items) {
        this.items = items == null ? new Items() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        // 没有精确注册时，找第一个注册的父类
        for (int i = 0; i < classes.size(); i++) {
            // Checked in registration order; e.g. with Animal registered before Pet, a Dog that
            // extends both gets Animal's binder unless Dog itself is registered.
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewBinder registered for " + clazz.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return binders.get(viewType).onCreateViewHolder(inflater, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
