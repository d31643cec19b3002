package com.peldarix.MVPX.utils;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.peldarix.MVPX.MVPApp;
import com.peldarix.MVPX.R;

public class Tools {

    public static Context getContext() {
        // Null until MVPApp.onCreate has run. The toasts and other app-wide lookups all go through
        // here.
        return MVPApp.getInstance();
    }

    /**
     * Glide options shared by the image lists: the camera placeholder while loading and on error.
     */
    public static RequestOptions getGlideOptions() {
        // A new options object per call, so one caller's changes never reach another.
        return new RequestOptions()
                .placeholder(R.mipmap.ic_camera)
                .error(R.mipmap.ic_camera);
    }
}
