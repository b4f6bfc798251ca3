/*
 * Serves three different layouts through four generic View slots plus a root, each constructor
 * deciding what goes in which slot. Only the first constructor is reached through inflate, which
 * reads cr_fragment_home_tab_item and fills the slots with root, progress bar, list and empty
 * text. getRvList casts the third slot to RecyclerView, so it only works on bindings built by the
 * first constructor or by inflate.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garlano.player.playlist.parser.ViewFinder;
import com.tordato.radios.no.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeTabItemBinding implements ViewBinding {
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    private final View rootView;

    /**
     * The root also fills firstView here, so the first slot and getRoot return the same view.
     */
    public HomeTabItemBinding(RelativeLayout relativeLayout, ProgressBar progressBar, RecyclerView recyclerView, TextView textView) {
        this.rootView = relativeLayout;
        this.firstView = relativeLayout;
        this.secondView = progressBar;
        this.thirdView = recyclerView;
        this.fourthView = textView;
    }

    /**
     * Slot order does not follow argument order: the BottomNavigationView goes to fourthView and
     * the second FrameLayout to thirdView, so getRvList throws a ClassCastException on bindings
     * built this way.
     */
    public HomeTabItemBinding(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, BottomNavigationView bottomNavigationView, FrameLayout frameLayout2) {
        this.rootView = coordinatorLayout;
        this.firstView = coordinatorLayout;
        this.secondView = frameLayout;
        this.fourthView = bottomNavigationView;
        this.thirdView = frameLayout2;
    }

    /**
     * The RelativeLayout argument is kept only as the root; the four slots hold the children.
     */
    public HomeTabItemBinding(RelativeLayout relativeLayout, ImageButton imageButton, Button button, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.firstView = imageButton;
        this.secondView = button;
        this.thirdView = textView;
        this.fourthView = textView2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The list of cr_fragment_home_tab_item (third slot of the first form).
     */
    public RecyclerView getRvList() {
        return (RecyclerView) thirdView;
    }

    /**
     * Delegates to the two-argument inflate, which never attaches, then adds the root to viewGroup
     * only when attachToParent is true.
     */
    public static HomeTabItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        HomeTabItemBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.rootView);
        }
        return binding;
    }

    /**
     * Views are looked up in the order pb_loading, rv_list, tv_empty; i is updated before each
     * lookup so the exception reports the first one that comes back null.
     */
    public static HomeTabItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.cr_fragment_home_tab_item, viewGroup, false);
        int i = R.id.pb_loading;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.pb_loading, view);
        if (progressBar != null) {
            i = R.id.rv_list;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_list, view);
            if (recyclerView != null) {
                i = R.id.tv_empty;
                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.tv_empty, view);
                if (textView != null) {
                    // The inflated root must be a RelativeLayout, otherwise this cast fails.
                    return new HomeTabItemBinding((RelativeLayout) view, progressBar, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
