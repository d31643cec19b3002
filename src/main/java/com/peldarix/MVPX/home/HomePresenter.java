/*
 * Runs home screen requests with RxJava: each one cancels the previous subscription, posts an
 * empty map body through the network API on an IO thread, and delivers its callbacks on the main
 * thread. The single mSubscription field is what unSubscribe cancels, and the activity calls it on
 * destroy so no callback reaches a destroyed view.
 */
package com.peldarix.MVPX.home;

import com.peldarix.MVPX.model.ApiResult;
import com.peldarix.MVPX.net.NetWork;
import com.peldarix.MVPX.utils.ToastyUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

public class HomePresenter implements HomeContract.Presenter {
    private Subscription mSubscription;

    private HomeContract.View mView;

    HomePresenter(HomeContract.View view) {
        this.mView = view;
    }

    @Override
    public void unSubscribe() {
        // Skips the call when nothing has been subscribed yet or the last request has already
        // ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void getRequestDemo() {
        unSubscribe();
        mSubscription = NetWork.getApi().postRequestByBody(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                    }
                });
    }

    @Override
    public void getListData() {
        unSubscribe();
        mSubscription = NetWork.getApi().postRequestByBody(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls either onCompleted or onError, not both, so the loading
                        // indicator is removed once per request.
                        mView.removeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.removeLoading();
                        mView.requestError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        // A response counts as failed when its code is not 200 or it carries no
                        // entity, and the server's message is then shown as a toast.
                        if (!result.isSuccess() || result.entity == null) {
                            ToastyUtils.show(result.message);
                        }
                    }
                });
    }
}
