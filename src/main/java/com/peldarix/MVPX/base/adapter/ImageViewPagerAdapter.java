/*
 * Pager adapter showing one image per URL. Each page is a new ImageView loaded by Glide, added to
 * the pager in instantiateItem and removed in destroyItem, and the ImageView itself is the page
 * key that isViewFromObject compares.
 */
package com.peldarix.MVPX.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> list = new ArrayList<>();

    public ImageViewPagerAdapter(Context context, List<String> list) {
        this.context = context;
        // The URLs are copied, so later changes to the caller's list do not reach the pager; a
        // null list throws NullPointerException here.
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(list.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
