/*
 * Gives each row a layout chosen by its entity's own item type, using the layouts registered with
 * addItemType. Group entries can also place their children into the shared mData list right after
 * themselves. expand and collapse edit mData in place and then send the matching row
 * notifications, so a group's expanded flag and the children actually in the list must agree. The
 * base adapter's empty and loading rows are never treated as groups, because getExpandableItem
 * gives null for them.
 */
package com.brimenex.sific.common.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brimenex.sific.common.adapter.entity.AbstractExpandableItem;
import com.brimenex.sific.common.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：每种 MultiItemEntity.getItemType 用 addItemType 注册的布局。
 * 分组条目（AbstractExpandableItem）的子项由 expand / collapse 插入或移出数据列表。
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    /**
     * Keyed by item type; each value is the layout resource id inflated for rows of that type.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        // Layout id 0 is passed because onCreateDefViewHolder is overridden here and picks the
        // layout by type instead.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    /**
     * 展开 position 处的分组，子项插在它后面。返回插入的条数。
     */
    public int expand(int position) {
        AbstractExpandableItem<? extends T> group = getExpandableItem(position);
        if (group == null || group.isExpanded()) {
            return 0;
        }
        List<? extends T> subItems = group.getSubItems();
        // Children go in from position + 1 onward; e.g. a group at 2 with 3 children fills rows 3,
        // 4 and 5 and pushes later rows down by 3.
        mData.addAll(position + 1, subItems);
        group.setExpanded(true);
        notifyItemChanged(position);
        // The group row is redrawn for its new state, and then only the inserted range is
        // announced.
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /**
     * 收起 position 处的分组，移出它后面的子项。返回移出的条数。
     */
    public int collapse(int position) {
        AbstractExpandableItem<? extends T> group = getExpandableItem(position);
        if (group == null || !group.isExpanded()) {
            return 0;
        }
        int count = group.getSubItems().size();
        // Removes as many rows as the group has children right now, so its child list must be
        // unchanged since it was expanded.
        mData.subList(position + 1, position + 1 + count).clear();
        group.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /**
     * 展开全部分组
     */
    public void expandAll() {
        // 从后往前展开，前面分组的位置不受影响
        for (int i = mData.size() - 1; i >= 0; i--) {
            // Children inserted after i lie above the loop index and are never visited, so only
            // groups present before the call are expanded.
            AbstractExpandableItem<? extends T> group = getExpandableItem(i);
            if (group != null && !group.isExpanded()) {
                mData.addAll(i + 1, group.getSubItems());
                group.setExpanded(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 子项所在分组的位置；不在任何展开的分组里时返回 -1
     */
    public int getParentPosition(T item) {
        // Walks back from the item's row to the nearest group that lists it; e.g. an item at 5
        // under a group at 2 checks 4 and 3, then returns 2.
        int position = mData.indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            AbstractExpandableItem<? extends T> group = getExpandableItem(i);
            if (group != null && group.getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<? extends T> getExpandableItem(int position) {
        T item = getItem(position);
        // getItem gives null past the data and non-group items also give null, so callers only
        // need a null check.
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<? extends T>) item : null;
    }
}
