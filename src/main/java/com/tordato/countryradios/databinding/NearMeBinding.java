package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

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
    private final RelativeLayout rootView;
    @NonNull
    public final Button btnFirstTime;
    @NonNull
    public final RecyclerView rvList;

    public NearMeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFirstTime, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.btnFirstTime = btnFirstTime;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static NearMeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_first_time;
            Button btnFirstTime = ViewBindings.findChildViewById(rootView, id);
            if (btnFirstTime == null) {
                break missingId;
            }
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            return new NearMeBinding((RelativeLayout) rootView, btnFirstTime, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
