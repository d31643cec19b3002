/*
 * Hosts the home screen, where a tab bar swaps three fragments inside a frame layout. A presenter
 * is created in initView and unsubscribed in onDestroy. Read-file permission is requested in
 * beforeInit, before initView sets up the views. The back key needs two presses within two seconds
 * to close the screen.
 */
package com.peldarix.MVPX.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseActivity;
import com.peldarix.MVPX.model.TabEntity;
import com.peldarix.MVPX.module.empty.EmptyZFragment;
import com.peldarix.MVPX.utils.PermissionsHelper;
import com.peldarix.MVPX.utils.ToastyUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements HomeContract.View {

    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    private HomeContract.Presenter mPresenter;
    @BindView(R.id.fl_layout)
    FrameLayout fLayout;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    private long mExitTime = 0;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Asks for the read-file permission through PermissionsHelper once the base class has run
        // its own beforeInit.
        PermissionsHelper.apply(this, PermissionsHelper.PERMISSION_READ_FILE, new PermissionsHelper.OnPermissionCallback() {
            @Override
            public void success() {
            }

            @Override
            public void denied() {
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is built only here, so onDestroy checks for null in case the screen is
        // torn down before initView ran.
        mPresenter = new HomePresenter(this);
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshListData(List<String> list) {
    }

    @Override
    public void onBackPressed() {
        // The first press, or a press more than 2000 ms after the last one, records the time and
        // shows the exit toast, and a press within 2000 ms finishes. For example, presses at 10000
        // and 11500 ms close the screen, while presses at 10000 and 12500 ms show the toast twice.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            mExitTime = System.currentTimeMillis();
            ToastyUtils.show(getString(R.string.exit_toast));
        } else {
            finish();
        }
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public void initTabs() {
        ArrayList<CustomTabEntity> tabBeanList = new ArrayList<>();
        tabBeanList.add(new TabEntity("MODEL1"));
        tabBeanList.add(new TabEntity("MODEL2"));
        tabBeanList.add(new TabEntity("MODEL3"));
        fragments.add(EmptyZFragment.newInstance());
        fragments.add(EmptyZFragment.newInstance());
        fragments.add(EmptyZFragment.newInstance());

        // Tab entries and fragments pair up by index, so both lists need the same length and
        // order, and the tab layout shows the selected fragment inside the fl_layout container.
        commonTabLayout.setTabData(tabBeanList, this, R.id.fl_layout, fragments);
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
