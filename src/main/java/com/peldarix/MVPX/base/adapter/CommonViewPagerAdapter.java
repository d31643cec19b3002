/*
 * Fragment pager adapter over a replaceable list of fragments. updateData swaps the list and
 * notifies the pager. getItemPosition then marks fragments no longer listed as gone, and
 * destroyItem removes those from the FragmentManager rather than handing them to the base class.
 * instantiateItem makes sure each position shows the fragment the list now holds: if the base
 * class returns a different one, the listed fragment is added at once and returned. saveState
 * returns null, so no pager state is saved.
 */
package com.peldarix.MVPX.base.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final FragmentManager mFragmentManager;


    public CommonViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        // A null list leaves the adapter empty; updateData likewise ignores null and keeps the
        // current pages.
        if (fragments == null) {
            return;
        }
        mFragments.addAll(fragments);
    }

    public void updateData(List<Fragment> fragments) {
        if (fragments == null) {
            return;
        }

        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment still listed reports its new index; for example, after [A,B,C] becomes [C,A],
        // A reports 1. Any other fragment gets POSITION_NONE, so the pager destroys that page.
        if (fragment.isAdded() && mFragments.contains(object)) {
            return mFragments.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = mFragments.get(position);

        if (fragment == newFragment) {
            return fragment;
        } else {
            mFragmentManager.beginTransaction()
                    .add(container.getId(), newFragment)
                    .commitNowAllowingStateLoss();
            return newFragment;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mFragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            mFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
