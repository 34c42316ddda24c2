/*
 * A loading dialog built through its Builder. The cancel settings are applied at construction,
 * while the delay and message are handed to the LoadingView when the dialog creates its content.
 * The view is made visible on each show and hidden on dismiss.
 */
package com.brimenex.sific.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.brimenex.sific.R;

/**
 * 加载进度条 状态
 */
public class LoadingDialog extends Dialog {
    private LoadingView loadingView;
    private Builder builder;

    private LoadingDialog(Builder builder) {
        super(builder.context, R.style.custom_dialog);
        this.builder = builder;
        setCancelable(this.builder.cancelable);
        setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        loadingView = findViewById(R.id.loadView);
        // Builder values are read only here, during the first show; builder changes made after
        // that are not picked up.
        loadingView.setDelay(builder.delay);
        loadingView.setLoadingText(builder.message);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void show() {
        // super.show() must come first, because on the first show it triggers onCreate, which
        // assigns loadingView.
        super.show();
        loadingView.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private CharSequence message;
        private Context context;
        private int delay = 80;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            // Resolves the string at once with the builder's context; without this call the
            // message stays null.
            this.message = context.getString(messageId);
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
