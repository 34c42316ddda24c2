/*
 * A typed RecyclerView adapter that binds each UnitListBean row by writing its unit name into the
 * row layout given to the constructor.
 */
package com.brimenex.sific.ui.adapters;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.UnitListBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;

/**
 * Shows one UnitListBean per row.
 */
public class UnitAdapter extends BaseRecyclerAdapter<UnitListBean, BaseViewHolder> {

    public UnitAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, UnitListBean item) {
        bindUnit(holder, item);
    }

    /**
     * convert forwards every row here, so a subclass can override this method to bind more fields.
     */
    protected void bindUnit(BaseViewHolder holder, UnitListBean bean) {
        holder.setText(R.id.item_unit_name, bean.getUnitName());
    }
}
