/*
 * Binds the near-me list layout to typed fields under a ConstraintLayout root. These are a
 * first-time Button, the RecyclerView list, a progress bar, a message text, a permission Group and
 * a nested CoordinatorLayout. Only bind is offered, so the tree is inflated elsewhere. bind
 * resolves the six ids in order and throws for the first one it cannot find.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * Views of the near-me list (cr_fragment_near_me).
 */
public final class NearMeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnFirstTime;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView messageText;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references in
     * the layout.
     */
    @NonNull
    public final Group permissionGroup;
    /**
     * A CoordinatorLayout nested inside the ConstraintLayout root; it is found as a descendant
     * like the other views, not used as the root.
     */
    @NonNull
    public final CoordinatorLayout snackbarRoot;

    public NearMeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFirstTime, @NonNull RecyclerView rvList, @NonNull ProgressBar progressBar, @NonNull TextView messageText, @NonNull Group permissionGroup, @NonNull CoordinatorLayout snackbarRoot) {
        this.rootView = rootView;
        this.btnFirstTime = btnFirstTime;
        this.rvList = rvList;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.permissionGroup = permissionGroup;
        this.snackbarRoot = snackbarRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static NearMeBinding bind(@NonNull View rootView) {
        // Set before each lookup so a break leaves the failing id in place. For example, if
        // progress_bar is absent, btn_first_time and rv_list are found and the exception names
        // progress_bar.
        int id;
        missingId: {
            id = R.id.btn_first_time;
            Button btnFirstTime = ViewBindings.findChildViewById(rootView, id);
            if (btnFirstTime == null) {
                break missingId;
            }
            // CrFragmentWorldPlayablesBinding binds the same id name, rv_list; each lookup
            // searches only under its own rootView, so the two do not clash.
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.permission_group;
            Group permissionGroup = ViewBindings.findChildViewById(rootView, id);
            if (permissionGroup == null) {
                break missingId;
            }
            id = R.id.snackbar_root;
            CoordinatorLayout snackbarRoot = ViewBindings.findChildViewById(rootView, id);
            if (snackbarRoot == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root. The arguments follow the constructor's order, so
            // all six views reach their matching fields.
            return new NearMeBinding((ConstraintLayout) rootView, btnFirstTime, rvList, progressBar, messageText, permissionGroup, snackbarRoot);
        }
        // Converts the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
