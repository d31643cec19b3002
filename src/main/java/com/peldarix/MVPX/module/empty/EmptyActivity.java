/*
 * Screen whose only logic is its presenter's lifecycle. start launches it with no extras, initView
 * creates the presenter, and onDestroy unsubscribes it. It reuses the activity_main layout.
 */
package com.peldarix.MVPX.module.empty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;

/**
 * Description: EmptyActivity <br>
 */
public class EmptyActivity extends BaseActivity implements EmptyContract.View {

    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        context.startActivity(intent);
    }

    private EmptyPresenter mPresenter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new EmptyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
