/*
 * Binds the premium purchase screen to typed fields: the root LinearLayout and ten views below it,
 * among them the close button, the buy card, the price texts, the progress bar, the error view and
 * the two legal-link texts. inflate builds cr_fragment_buy_premium and passes the root to bind,
 * which looks up each view in a fixed order and either returns a complete binding or throws.
 * Callers then read the public fields directly, and no view is looked up again after bind.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The premium screen: close button, the buy card with the price (its image, price layout, progress
 * and error views) and the two legal links.
 */
public final class CrFragmentBuyPremiumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final CardView cvBuyApp;
    @NonNull
    public final TextView btnPrivacyPolicy;
    @NonNull
    public final TextView btnTermsConditions;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout priceLayout;
    @NonNull
    public final TextView strikePriceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView errorView;

    /**
     * Takes every view already resolved and does no checks of its own; only bind ensures that none
     * of the ten arguments is null.
     */
    public CrFragmentBuyPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull CardView cvBuyApp, @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnTermsConditions, @NonNull ImageView imageView, @NonNull RelativeLayout priceLayout, @NonNull TextView strikePriceText, @NonNull TextView priceText, @NonNull ProgressBar progressBar, @NonNull TextView errorView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cvBuyApp = cvBuyApp;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTermsConditions = btnTermsConditions;
        this.imageView = imageView;
        this.priceLayout = priceLayout;
        this.strikePriceText = strikePriceText;
        this.priceText = priceText;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here, so each caller states whether the root is
     * attached.
     */
    @NonNull
    public static CrFragmentBuyPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets bind check the tree before it joins the parent, while a non-null
        // parent still gives the root its layout params.
        View root = inflater.inflate(R.layout.cr_fragment_buy_premium, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this throws before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentBuyPremiumBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when one fails the break leaves the failing view's id here
        // for the message.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss, so with several views absent
            // only one is reported; for example, if both progress_bar and error_view are missing,
            // the message names progress_bar.
            id = R.id.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.cv_buy_app;
            CardView cvBuyApp = ViewBindings.findChildViewById(rootView, id);
            if (cvBuyApp == null) {
                break missingId;
            }
            id = R.id.btn_privacy_policy;
            TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.btn_terms_conditions;
            TextView btnTermsConditions = ViewBindings.findChildViewById(rootView, id);
            if (btnTermsConditions == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.price_layout;
            RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }
            id = R.id.strike_price_text;
            TextView strikePriceText = ViewBindings.findChildViewById(rootView, id);
            if (strikePriceText == null) {
                break missingId;
            }
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.error_view;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeeded; the cast requires the layout's root to
            // be a LinearLayout.
            return new CrFragmentBuyPremiumBinding((LinearLayout) rootView, btnClose, cvBuyApp, btnPrivacyPolicy, btnTermsConditions, imageView, priceLayout, strikePriceText, priceText, progressBar, errorView);
        }
        // Turns the numeric id into its full resource name so the message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
