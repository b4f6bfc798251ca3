/*
 * Wraps the inflated adapter item layout so callers get its name and status text views as typed
 * fields. inflate loads the layout detached, optionally adds it to the parent, and passes the root
 * to bind. bind resolves both views and builds the binding only when both exist. The root must be
 * a LinearLayout for the cast to succeed.
 */
package io.bravovia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garlano.player.playlist.parser.ViewFinder;

import io.bravovia.core.R;

public final class ItemAdapterBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView textName;
    @NonNull public final TextView textStatus;

    private ItemAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textStatus) {
        this.rootView = rootView;
        this.textName = textName;
        this.textStatus = textStatus;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is nullable here, yet attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.bravovia_item_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdapterBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so a missing textName or textStatus is
        // reported by its own resource name in the NullPointerException below.
        int id = R.id.textName;
        TextView textName = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (textName != null) {
            id = R.id.textStatus;
            TextView textStatus = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (textStatus != null) {
                return new ItemAdapterBinding((LinearLayout) rootView, textName, textStatus);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }
}
