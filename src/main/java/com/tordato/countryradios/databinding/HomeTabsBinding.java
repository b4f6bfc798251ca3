/*
 * Holds the views of a tabbed screen: a progress bar, tab strip, ViewPager2, dynamic header, a
 * plain view and a text view under a RelativeLayout root. It has no inflate or bind method, so
 * callers must find and pass every view themselves.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabsBinding implements ViewBinding {
    /**
     * The root that getRoot returns; the separate relativeLayout field is a different view inside
     * it.
     */
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final RelativeLayout relativeLayout;
    public final ViewPager2 viewPager;
    public final MainActivityDynamicHeader dynamicHeader;
    public final View view;
    public final TextView textView;

    /**
     * Stores each argument unchecked, so a null passed here stays null in the binding.
     */
    public HomeTabsBinding(RelativeLayout rootLayout, ProgressBar progressBar, TabLayout tabLayout, RelativeLayout relativeLayout, ViewPager2 viewPager, MainActivityDynamicHeader dynamicHeader, View view, TextView textView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.relativeLayout = relativeLayout;
        this.viewPager = viewPager;
        this.dynamicHeader = dynamicHeader;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
