/*
 * Feeds main-screen pages to a ViewPager from a fragment list handed in through setFragments,
 * built on FragmentStatePagerAdapter. Because getItemPosition reports every item as gone, each
 * notifyDataSetChanged rebuilds the pages from the current list. saveState returns null and
 * restoreState does nothing, so no page state is kept across the pager's save and restore.
 * setPrimaryItem keeps the visible fragment in primaryFragment, and release tears the list down
 * once the adapter is no longer needed.
 */
package com.obraren.zoom.module.main.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.tools.base.fragment.BaseBindingFragment;
import com.tools.base.fragment.AbstractFragment;

import java.util.List;

public class MainSectionsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Null until setFragments is called; while null, getCount reports 0 pages and getItem returns
     * null.
     */
    private List<BaseBindingFragment<?>> fragments;

    private FragmentTransaction transaction;

    /** 当前正在使用的Fragment */
    public Fragment primaryFragment;

    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.transaction = fm.beginTransaction();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The superclass implementation is not called; the fragment is only queued for removal on
        // the transaction opened in the constructor.
        transaction.remove(((BaseBindingFragment<?>) object));
    }

    /**
     * 忽略更新时抛出的异常
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException from List.get.
        return fragments != null ? fragments.get(position) : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Set to null when the page object is not an AbstractFragment, so readers must handle
        // null.
        this.primaryFragment = object instanceof AbstractFragment ? (AbstractFragment) object : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes the pager treat each existing page as
        // removed on notifyDataSetChanged, so all pages are recreated through getItem.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setFragments(List<BaseBindingFragment<?>> fragments) {
        this.fragments = fragments;
    }

    public List<BaseBindingFragment<?>> getFragments() {
        return fragments;
    }

    /**
     * 释放Adapter
     */
    public void release() {
        // Does nothing when the list is already null, so a second call is harmless.
        if (fragments != null) {
            try {
                // If one onDestroy throws, the loop stops there and the remaining fragments are
                // not destroyed, but the list is still cleared below.
                for (Fragment fragment : fragments) {
                    fragment.onDestroy();
                }
            } catch (Exception e) {
            }
            // The stored list is the same object passed to setFragments, so clearing it also
            // empties the caller's list.
            fragments.clear();
            fragments = null;
            transaction = null;
        }
    }
}
