/*
 * Keeps a button enabled only while every bound text field has text. The watcher registers itself
 * on each field and re-checks all fields after every edit, and it can forward the edited text to
 * one listener. Either bind call may come first, since each one re-checks at once.
 */
package com.brimenex.sific.common.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 监听一组输入框, 只有每个输入框都有内容时按钮才可用.
 * 用法: bindButton + bindTextViews (+ setTextListener).
 */
public class InputWatcher implements TextWatcher {

    private View button;
    /**
     * Starts as an empty array, so updateButton and rebinding work before any field is bound.
     */
    private TextView[] textViews = new TextView[0];
    private TextChangedListener textListener;

    public void bindButton(View button) {
        this.button = button;
        updateButton();
    }

    public void bindTextViews(TextView... views) {
        // Detaching from the old fields first stops them from driving the button after a rebind.
        for (TextView view : textViews) {
            view.removeTextChangedListener(this);
        }
        textViews = views;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        updateButton();
    }

    /**
     * 每次文字变化后回调当前变化的文字
     */
    public void setTextListener(TextChangedListener listener) {
        this.textListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every bound field, so s is whichever field just changed.
        updateButton();
        // The listener gets the changed field's whole text but not which field it came from.
        if (textListener != null) {
            textListener.onTextChanged(s.toString());
        }
    }

    private void updateButton() {
        if (button == null) {
            return;
        }
        // With no fields bound, the loop ends at once and the button is enabled.
        for (TextView view : textViews) {
            if (TextUtils.isEmpty(view.getText())) {
                button.setEnabled(false);
                return;
            }
        }
        button.setEnabled(true);
    }

    public interface TextChangedListener {
        void onTextChanged(String text);
    }
}
