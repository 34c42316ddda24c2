/*
 * A full-width dialog that lists strings and reports which one was tapped. The strings are kept in
 * a list and pushed into a private adapter when onCreate builds the views; setItems before that
 * only stores them, and after it also refreshes the adapter. A tap calls the optional
 * ItemClickListener with the dialog and the position, then dismisses the dialog.
 */
package com.brimenex.sific.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brimenex.sific.R;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 带列表的对话框
 */

public class RecyclerDialog extends Dialog {
    private Context context;
    /**
     * A fixed-size list from Arrays.asList, backed by the varargs array, so nothing can be added
     * to it or removed from it.
     */
    private List<String> items;
    private DialogAdapter adapter;
    private ItemClickListener itemClickListener;

    public RecyclerDialog(Context context, String... items) {
        super(context);
        this.context = context;
        this.items = Arrays.asList(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_recycler);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        RecyclerView recycler = findViewById(R.id.dialog_recycler);
        // One sp converted to pixels at the device's scale, passed with Color.TRANSPARENT to the
        // divider decoration.
        int padding = DisplayUtils.spToPx(context, 1.0F);
        adapter = new DialogAdapter(R.layout.item_dialog_layout_recycler);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The listener is optional, and the dialog is dismissed after every tap whether or
                // not one is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(RecyclerDialog.this, position);
                }
                dismiss();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, padding));
        recycler.setAdapter(adapter);
        // Loads the items held at creation time; later changes go through setItems.
        adapter.setNewData(this.items);
    }

    public void setItems(String... items) {
        this.items = Arrays.asList(items);
        // Before onCreate there is no adapter yet, so the list is only stored and later picked up
        // by setupViews.
        if (adapter != null) {
            adapter.setNewData(this.items);
        }
    }

    public List<String> getItems() {
        // Gives callers an empty list in place of null.
        return items == null ? new ArrayList<String>() : items;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(Dialog dialog, int position);
    }

    private final class DialogAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
        DialogAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            convertText(holder, item);
        }

        protected void convertText(BaseViewHolder holder, String text) {
            holder.setText(R.id.item_dialog_title, text);
        }
    }
}
