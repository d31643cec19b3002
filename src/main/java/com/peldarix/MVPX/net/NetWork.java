/*
 * Builds the Retrofit Api on the first getApi call and keeps it in a static field, so later
 * callers share it and base_url is read only once.
 */
package com.peldarix.MVPX.net;

import com.peldarix.MVPX.MVPApp;
import com.peldarix.MVPX.R;
import com.peldarix.MVPX.net.api.Api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit Api on the base_url setting: Gson bodies, RxJava 1 observables.
 */
public class NetWork {

    private static Api api;

    public static Api getApi() {
        if (api == null) {
            // MVPApp.getInstance() must already be set by onCreate here, because the base URL
            // comes from its resources.
            api = new Retrofit.Builder()
                    .baseUrl(MVPApp.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
