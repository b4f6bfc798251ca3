/*
 * Holds direct references to the views of the consent screen so callers need no lookups of their
 * own. bind searches the given root for each required view by id, in a fixed order, and keeps the
 * id it is searching for so a failure can name it. Only when all ten are found does it call the
 * constructor, which just stores them. getRoot hands back the FrameLayout the binding was built
 * on.
 */
package com.garlano.coreprovider.ads.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The consent screen (activity_not_gdpr_consent).
 */
public final class NotGdprConsentBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; it is typed FrameLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btnConsentNo;
    @NonNull
    public final Button btnConsentYes;
    @NonNull
    public final LinearLayout crConsentLayout;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final ProgressBar pbConsentLoading;
    @NonNull
    public final TextView tvMessageFirst;
    @NonNull
    public final TextView tvMessageLink;
    @NonNull
    public final TextView tvMessageSecond;
    @NonNull
    public final TextView tvMessageThird;
    @NonNull
    public final TextView tvTitle;

    public NotGdprConsentBinding(@NonNull FrameLayout rootView, @NonNull Button btnConsentNo, @NonNull Button btnConsentYes, @NonNull LinearLayout crConsentLayout, @NonNull ImageView ivAppIcon, @NonNull ProgressBar pbConsentLoading, @NonNull TextView tvMessageFirst, @NonNull TextView tvMessageLink, @NonNull TextView tvMessageSecond, @NonNull TextView tvMessageThird, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConsentNo = btnConsentNo;
        this.btnConsentYes = btnConsentYes;
        this.crConsentLayout = crConsentLayout;
        this.ivAppIcon = ivAppIcon;
        this.pbConsentLoading = pbConsentLoading;
        this.tvMessageFirst = tvMessageFirst;
        this.tvMessageLink = tvMessageLink;
        this.tvMessageSecond = tvMessageSecond;
        this.tvMessageThird = tvMessageThird;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static NotGdprConsentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after the block can still read the id of
        // the lookup that failed.
        int id;
        // Each break leaves this block and skips the return, which lands on the throw below; only
        // a run with every view found reaches the return.
        missingId: {
            // The order of the lookups decides which id the error names: with both buttons
            // missing, it reports btn_consent_no.
            id = R.id.btn_consent_no;
            // The result type is inferred from the variable, so a view of another class under this
            // id throws ClassCastException here instead of reporting a missing id.
            Button btnConsentNo = ViewBindings.findChildViewById(rootView, id);
            if (btnConsentNo == null) {
                break missingId;
            }
            id = R.id.btn_consent_yes;
            Button btnConsentYes = ViewBindings.findChildViewById(rootView, id);
            if (btnConsentYes == null) {
                break missingId;
            }
            id = R.id.cr_consent_layout;
            LinearLayout crConsentLayout = ViewBindings.findChildViewById(rootView, id);
            if (crConsentLayout == null) {
                break missingId;
            }
            id = R.id.iv_app_icon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }
            id = R.id.pb_consent_loading;
            ProgressBar pbConsentLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbConsentLoading == null) {
                break missingId;
            }
            id = R.id.tv_message_first;
            TextView tvMessageFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageFirst == null) {
                break missingId;
            }
            id = R.id.tv_message_link;
            TextView tvMessageLink = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageLink == null) {
                break missingId;
            }
            id = R.id.tv_message_second;
            TextView tvMessageSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageSecond == null) {
                break missingId;
            }
            id = R.id.tv_message_third;
            TextView tvMessageThird = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageThird == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException only here, after every
            // child lookup has already succeeded.
            return new NotGdprConsentBinding((FrameLayout) rootView, btnConsentNo, btnConsentYes, crConsentLayout, ivAppIcon, pbConsentLoading, tvMessageFirst, tvMessageLink, tvMessageSecond, tvMessageThird, tvTitle);
        }
        // The name is looked up only on failure, so a successful bind never touches the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
