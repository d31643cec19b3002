/*
 * Shows a splash layout for 2 s, then opens the configured web address in CommonWebActivity and
 * closes itself. isIn limits the move to at most one, and it is skipped entirely when the launch
 * only brought an existing task forward.
 */
package com.peldarix.MVPX.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;
import com.peldarix.MVPX.web.CommonWebActivity;

public class SplashActivity extends BaseActivity {

    private boolean isLogin = false;
    private boolean isIn;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // The launch only brought an existing task to the front, so this instance closes without
        // navigating.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            isIn = true;
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMainActivity();
            }
        }, 2000);
    }

    private void toMainActivity() {
        // Guards against a second navigation and against navigating after the early finish in
        // beforeInit.
        if (isIn) {
            return;
        }
        String url = getString(R.string.app_url_address);
        String channel = getString(R.string.channel_code);
        if (!TextUtils.isEmpty(channel)) {
            url += "?channel=" + channel;
        }
        CommonWebActivity.start(SplashActivity.this, url, "");
        finish();
        isIn = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed call, so a screen closed within the 2 s never opens the web
        // page.
        handler.removeCallbacksAndMessages(null);
    }
}
