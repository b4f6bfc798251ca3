/*
 * Binds the home screen to typed fields: the root RelativeLayout, the MainActivityDynamicHeader,
 * the tab container with its TabLayout and ViewPager2, a progress bar, a shadow view and an error
 * text. inflate builds cr_fragment_home and hands the root to bind, which resolves each view in
 * declaration order and returns a binding only when all seven are present. The tabs and the pager
 * are separate fields; nothing here links one to the other.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.no.R;

/**
 * The home screen: header, tabs with their pager, loading and error views.
 */
public final class CrFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MainActivityDynamicHeader dynamicHeader;
    @NonNull
    public final LinearLayout crHomeTabsContainer;
    @NonNull
    public final TabLayout crHomeTabs;
    @NonNull
    public final ViewPager2 crHomeViewPager;
    @NonNull
    public final ProgressBar crHomeProgress;
    /**
     * Typed as a plain View, so callers get only the generic View methods on it, such as
     * visibility.
     */
    @NonNull
    public final View emptyContentShadow;
    @NonNull
    public final TextView tvError;

    /**
     * Keeps the views exactly as passed; bind is what guarantees each one was found.
     */
    public CrFragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull MainActivityDynamicHeader dynamicHeader, @NonNull LinearLayout crHomeTabsContainer, @NonNull TabLayout crHomeTabs, @NonNull ViewPager2 crHomeViewPager, @NonNull ProgressBar crHomeProgress, @NonNull View emptyContentShadow, @NonNull TextView tvError) {
        this.rootView = rootView;
        this.dynamicHeader = dynamicHeader;
        this.crHomeTabsContainer = crHomeTabsContainer;
        this.crHomeTabs = crHomeTabs;
        this.crHomeViewPager = crHomeViewPager;
        this.crHomeProgress = crHomeProgress;
        this.emptyContentShadow = emptyContentShadow;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the lookups run before the view joins any parent; a given parent
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.cr_fragment_home, parent, false);
        if (attachToParent) {
            // Only when attachToParent is true, and then parent must be non-null or this line
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so a break leaves the missing view's id in place
        // for the error.
        int id;
        missingId: {
            // Views are checked in this fixed order, so only the first missing one is named; if
            // dynamic_header and tv_error are both absent, the error names dynamic_header.
            id = R.id.dynamic_header;
            MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(rootView, id);
            if (dynamicHeader == null) {
                break missingId;
            }
            id = R.id.cr_home_tabs_container;
            LinearLayout crHomeTabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (crHomeTabsContainer == null) {
                break missingId;
            }
            id = R.id.cr_home_tabs;
            TabLayout crHomeTabs = ViewBindings.findChildViewById(rootView, id);
            if (crHomeTabs == null) {
                break missingId;
            }
            id = R.id.cr_home_view_pager;
            ViewPager2 crHomeViewPager = ViewBindings.findChildViewById(rootView, id);
            if (crHomeViewPager == null) {
                break missingId;
            }
            id = R.id.cr_home_progress;
            ProgressBar crHomeProgress = ViewBindings.findChildViewById(rootView, id);
            if (crHomeProgress == null) {
                break missingId;
            }
            id = R.id.empty_content_shadow;
            View emptyContentShadow = ViewBindings.findChildViewById(rootView, id);
            if (emptyContentShadow == null) {
                break missingId;
            }
            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned a view; the cast needs the layout's
            // root to be a RelativeLayout, else ClassCastException.
            return new CrFragmentHomeBinding((RelativeLayout) rootView, dynamicHeader, crHomeTabsContainer, crHomeTabs, crHomeViewPager, crHomeProgress, emptyContentShadow, tvError);
        }
        // The resource name, not the raw number, goes into the message so the missing view can be
        // found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
