/*
 * Presenter that holds its view and one subscription slot, which unSubscribe cancels when the slot
 * is set and still active.
 */
package com.peldarix.MVPX.module.empty;

import rx.Subscription;

/**
 * Description: EmptyPresenter <br>
 */

public class EmptyPresenter implements EmptyContract.Presenter {
    private Subscription mSubscription;

    private EmptyContract.View mView;

    public EmptyPresenter(EmptyContract.View view) {
        this.mView = view;
    }

    @Override
    public void unSubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
