/*
 * Base for the app's activities. onCreate locks portrait orientation, sets the keyboard mode and a
 * transparent status bar, and drops any saved state. It then runs beforeInit, sets the layout from
 * getContentViewLayoutId and calls initView, and registers the activity with MVPApp until
 * onDestroy removes it. The setContentView override binds ButterKnife views and picks up the
 * optional shared title-bar views, whose back arrow closes the screen.
 */
package com.peldarix.MVPX.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.peldarix.MVPX.MVPApp;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.home.HomeActivity;
import com.peldarix.MVPX.splash.SplashActivity;
import com.peldarix.MVPX.utils.KeyboardUtils;
import com.peldarix.MVPX.utils.StatusBarTextUtils;
import com.peldarix.MVPX.utils.StatusBarUtils;
import com.peldarix.MVPX.utils.tool.AndroidWorkaround;
import com.peldarix.MVPX.widget.dialog.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    public ImageView mIvBack, mIvRight;
    public TextView mTvRight;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The splash screen pans its window for the keyboard, while other screens keep their
        // layout unchanged when it opens; the keyboard starts hidden in both cases.
        if (this instanceof SplashActivity) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setStatusBarTransparent();

        // Discarding the bundle means super.onCreate restores no fragments or view state after a
        // restart, and initView always receives null.
        if (savedInstanceState != null) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        beforeInit();
        // A layout id of 0 skips both setContentView and initView, so such subclasses get no view
        // setup here.
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId());
            initView(savedInstanceState);
        }
        MVPApp.getInstance().addActivity(this);
    }

    /**
     * 设置布局时自动调用绑定ButterKnife
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        ButterKnife.bind(this);

        // The navigation-bar adjustment applies to every screen except the splash.
        if (!(this instanceof SplashActivity)) {
            if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
                AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            }
        }

        // Dark status-bar text is used on the home screen and on any layout containing
        // fl_layout_white.
        if (this instanceof HomeActivity || findViewById(R.id.fl_layout_white) != null) {
            StatusBarTextUtils.statusBarLightMode(this);
        }

        // Each lookup is null when the layout lacks the shared title bar; setTitle and the
        // back-arrow setup check for that.
        mIvBack = findViewById(R.id.iv_back);
        mTitle = findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        if (mIvBack != null) {
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(v);
                    finish();
                }
            });
        }
    }

    /**
     * A null or empty title is ignored, leaving the current text.
     */
    public void setTitle(String title) {
        if (mTitle != null && title != null && title.length() > 0) {
            mTitle.setText(title);
        }

    }

    @Override
    public void setTitle(int titleId) {
        if (mTitle != null) {
            mTitle.setText(getString(titleId));
        }
    }

    /**
     * 获取布局ID，无布局ID不能用于初始化控件
     */
    protected abstract int getContentViewLayoutId();

    protected void beforeInit() {
    }

    /**
     * 初始化
     */
    protected abstract void initView(Bundle savedInstanceState);

    public void requestError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.fixLeak(this);
        MVPApp.getInstance().removeActivity(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void setStatusBarTransparent() {
        StatusBarUtils.setTransparent(this);
    }

    protected void setStatusBarColor(int color) {
        setStatusBarColor(color, 0x70);
    }

    public void setStatusBarColor(int color, int a) {
        StatusBarUtils.setColorForSwipeBack(this, color, a);
    }

    public void showLoading() {
        // Dismissing the previous dialog first keeps at most one loading dialog open.
        removeLoading();
        loadingDialog = LoadingDialog.show(this);
    }

    public void removeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
