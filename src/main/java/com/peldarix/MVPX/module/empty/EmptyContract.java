/*
 * Declares a view and a presenter interface that add nothing to their base contracts.
 */
package com.peldarix.MVPX.module.empty;

import com.peldarix.MVPX.base.BasePresenter;
import com.peldarix.MVPX.base.BaseView;

/**
 * Description: EmptyContract <br>
 */

public interface EmptyContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
