package com.peldarix.MVPX.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;
import com.peldarix.MVPX.config.Constant;

/**
 * Shows a web page under the title bar; an empty title keeps the bar's text.
 */
public class CommonWebActivity extends BaseActivity {

    /**
     * 启动页面
     */
    public static void start(Context context, String url, String title) {
        // Carries url and title under the Constant keys that initView reads back.
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(Constant.INTENT_TYPE_URL, url);
        intent.putExtra(Constant.INTENT_TYPE_TITLE, title);
        context.startActivity(intent);
    }

    private WebView mWebView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // BaseActivity's setTitle ignores null and empty text, so start(..., "") keeps the
        // layout's default title.
        setTitle(getIntent().getStringExtra(Constant.INTENT_TYPE_TITLE));
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(Constant.INTENT_TYPE_URL));
    }
}
