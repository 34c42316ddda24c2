/*
 * Opens a page in a com.tencent.smtt WebView. getInstance packs the title and URL into TITLE and
 * URL extras. initData reads them back after BaseActivity's setup, sets the toolbar title, turns
 * on JavaScript and starts loading. A progress bar tracks the load, and Back walks the page
 * history before leaving.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.net.ApiConfig;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页：标题与地址由调用方给出，相对地址接在 ApiConfig.HOST_URL 之后
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.web)
    WebView mWebView;

    /**
     * Returns nothing; it starts the activity from the given context, carrying the extras that
     * initData reads.
     */
    public static void getInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        super.initData();
        setToolbarTitle(getIntent().getStringExtra("TITLE"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                // The bar stays visible while loading and hides once progress reaches 100.
                mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getIntent().getStringExtra("URL");
        // Any URL starting with http, https included, loads as given. Anything else, such as a
        // relative path, gets HOST_URL in front.
        mWebView.loadUrl(url.startsWith("http") ? url : ApiConfig.HOST_URL + url);
    }

    @Override
    public void onBackPressed() {
        // 网页内可后退时先后退
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
