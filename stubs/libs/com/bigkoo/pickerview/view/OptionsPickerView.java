/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.view.OptionsPickerView), written for
 * this app: the library is not served. Holds only the members the app calls. It is a bottom dialog
 * built in code: a title bar with cancel and confirm, and up to three linked NumberPicker columns.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, String titleText, final OnOptionsSelectListener listener) {
        // The picker is a Dialog here, while Android-PickerView by default adds its view to the
        // activity's content view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 标题栏：取消、标题、确定
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        final Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 三列滚轮，第二、三列跟随前一列的选择
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            NumberPicker column = new NumberPicker(context);
            column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            column.setVisibility(View.GONE);
            wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            columns[i] = column;
        }
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecondColumn();
            }
        });
        columns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThirdColumn();
            }
        });
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, while Android-PickerView calls
                // the listener first and dismisses after.
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(valueOf(columns[0]), valueOf(columns[1]),
                            valueOf(columns[2]), confirm);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One column only.
     */
    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /**
     * options2Items.get(i) holds the second column for item i of the first, options3Items.get(i).get(j)
     * the third column for item j of that. A null list hides its column. The selection goes back to
     * the first item of each column.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fillColumn(columns[0], options1Items);
        columns[0].setVisibility(View.VISIBLE);
        columns[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        columns[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillSecondColumn();
    }

    public void show() {
        dialog.show();
    }

    private void fillSecondColumn() {
        if (options2Items != null) {
            fillColumn(columns[1], itemAt(options2Items, columns[0].getValue()));
        }
        fillThirdColumn();
    }

    private void fillThirdColumn() {
        if (options3Items != null) {
            fillColumn(columns[2], itemAt(itemAt(options3Items, columns[0].getValue()), columns[1].getValue()));
        }
    }

    /**
     * An empty or missing list shows one blank row.
     */
    private static void fillColumn(NumberPicker column, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        // displayed values are cleared first so that the range and the array never disagree
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(0);
        column.setWrapSelectorWheel(false);
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /**
     * A hidden column reports 0.
     */
    private static int valueOf(NumberPicker column) {
        return column.getVisibility() == View.VISIBLE ? column.getValue() : 0;
    }
}
