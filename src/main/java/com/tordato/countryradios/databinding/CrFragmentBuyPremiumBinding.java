package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The premium screen: close button, the buy card and the two legal links.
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

    public CrFragmentBuyPremiumBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull CardView cvBuyApp, @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnTermsConditions) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cvBuyApp = cvBuyApp;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTermsConditions = btnTermsConditions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CrFragmentBuyPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_buy_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrFragmentBuyPremiumBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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
            return new CrFragmentBuyPremiumBinding((LinearLayout) rootView, btnClose, cvBuyApp, btnPrivacyPolicy, btnTermsConditions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
