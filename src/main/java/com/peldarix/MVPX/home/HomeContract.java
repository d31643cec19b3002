/*
 * Pairs the home view, which receives a list of strings, with a presenter that loads list data.
 */
package com.peldarix.MVPX.home;

import com.peldarix.MVPX.base.BasePresenter;
import com.peldarix.MVPX.base.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {
        void refreshListData(List<String> list);
    }

    interface Presenter extends BasePresenter {
        void getListData();
    }
}
