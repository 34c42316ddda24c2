/*
 * A comment input dialog pinned to the bottom of the screen at full width, whose views are
 * inflated and wired in onCreate. Text changes reported by the InputWatcher are forwarded to the
 * CommentListener, and tapping send hands the current text to that same listener. The edit text
 * gets focus when the dialog is shown, and on dismiss it loses focus and the keyboard is hidden.
 * Both highlight values are read only while the views are built, so set them before the dialog is
 * first shown.
 */
package com.brimenex.sific.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.brimenex.sific.R;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.InputWatcher;

public class CommentDialog extends Dialog implements View.OnClickListener, InputWatcher.TextChangedListener {

    private EditText editText;
    private ConstraintLayout root;
    private Context context;
    /**
     * Receives both send clicks and text changes, and is called without a null check, so it must
     * not be null.
     */
    private CommentListener listener;

    /* -1: 使用默认背景; 其他值: 使用备用背景 */
    private int rootHighlighted = -1, editHighlighted = -1;

    public CommentDialog(Context context, CommentListener listener) {
        // The Comment_Dialog style is applied through the super constructor, before any window
        // setup runs.
        super(context, R.style.Comment_Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_layout_comment, null));
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Keeps the window at the screen bottom; with dimAmount 0, the dim flag added below
            // leaves the content behind at full brightness.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.alpha = 1f;
            layoutParams.dimAmount = 0f;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        root = findViewById(R.id.comment_root);

        editText = findViewById(R.id.comment_edit);
        Button send = findViewById(R.id.comment_send);
        send.setOnClickListener(this);
        // Backgrounds are chosen only here, once per dialog instance, so changing either highlight
        // value after onCreate has no visible effect.
        root.setBackgroundResource(this.rootHighlighted == -1 ? R.color.white : R.color.color_F7F6F6);
        editText.setBackgroundResource(this.editHighlighted == -1 ? R.drawable.shape_round_4_f1f4f6 : R.drawable.shape_round_4_white);

        // The watcher is bound to the send button and the edit text, and reports changes back
        // through onTextChanged.
        InputWatcher watcher = new InputWatcher();
        watcher.bindButton(send);
        watcher.bindTextViews(editText);
        watcher.setTextListener(this);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focusability is restored here because the dismiss listener turns it off, which
                // lets a dialog shown again focus the field.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                // Hides the soft keyboard through the edit text so it does not stay up after the
                // dialog closes.
                AppUtils.hideSoftKeyboard(editText);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sends whatever is in the field, which may be an empty string; the field is not cleared
        // here, so callers use clearText after sending.
        listener.onSendClick(getText());
    }

    @Override
    public void onTextChanged(String text) {
        listener.onEditText(text);
    }


    // -------------------- getter & setter --------------------

    public interface CommentListener {
        void onSendClick(String text);

        void onEditText(String text);
    }

    /**
     * Relies on the views from onCreate, so editText is still null before the dialog is first
     * shown.
     */
    public void clearText() {
        editText.getText().clear();
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Has the same precondition as clearText.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setRootHighlighted(int rootHighlighted) {
        this.rootHighlighted = rootHighlighted;
    }

    public void setEditHighlighted(int editHighlighted) {
        this.editHighlighted = editHighlighted;
    }
}
