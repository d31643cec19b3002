/*
 * Fragment whose only logic is its presenter's lifecycle, and HomeActivity builds three of them as
 * tab pages. newInstance attaches an empty argument bundle, init creates the presenter, and
 * onDestroyView unsubscribes it.
 */
package com.peldarix.MVPX.module.empty;

import android.os.Bundle;

import com.peldarix.MVPX.R;
import com.peldarix.MVPX.base.BaseFragment;

/**
 * Description: EmptyZFragment <br>
 */

public class EmptyZFragment extends BaseFragment implements EmptyContract.View {

    public static EmptyZFragment newInstance() {
        Bundle args = new Bundle();
        EmptyZFragment fragment = new EmptyZFragment();
        // Setting arguments, even empty ones, means getArguments returns a bundle rather than
        // null.
        fragment.setArguments(args);
        return fragment;
    }

    private EmptyPresenter mPresenter;

    @Override
    public void init() {
        mPresenter = new EmptyPresenter(this);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
