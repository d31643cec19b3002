/*
 * View contract for loading display and request failure, matching the methods on BaseActivity and
 * BaseFragment.
 */
package com.peldarix.MVPX.base;

public interface BaseView {
    void showLoading();

    void removeLoading();

    void requestError();
}
