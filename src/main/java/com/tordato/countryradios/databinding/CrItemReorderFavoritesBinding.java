/*
 * Binds one row of the reorder-favorites list: an icon, two texts, a delete button and a drag
 * handle, all under a ConstraintLayout root. inflate builds a row from cr_item_reorder_favorites
 * and hands it to bind. bind looks up the five child ids in order and throws for the first one it
 * cannot find. Each row gets its own binding, whose fields point into that row's view tree only.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * A row of the reorder-favorites list: icon, texts, delete button and drag handle.
 */
public final class CrItemReorderFavoritesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Field names drop the prefixes of their ids: icon is iv_icon, title is tv_title, subtitle is
     * tv_subtitle, delete is ib_delete and dragHandle is iv_drag_handle.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageButton delete;
    @NonNull
    public final ImageView dragHandle;

    public CrItemReorderFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageButton delete, @NonNull ImageView dragHandle) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.delete = delete;
        this.dragHandle = dragHandle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false. Passing the list as parent with attachToParent false gives
     * the row the parent's layout parameters without adding it; attachToParent true adds it at
     * once and needs a non-null parent.
     */
    @NonNull
    public static CrItemReorderFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_item_reorder_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static CrItemReorderFavoritesBinding bind(@NonNull View rootView) {
        // Holds the id in progress, so the exception reports the first missing view of the five.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.ib_delete;
            ImageButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }
            id = R.id.iv_drag_handle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root. The arguments follow the constructor's order, and
            // title and subtitle share the type TextView, so swapping them would compile but bind
            // each field to the other view.
            return new CrItemReorderFavoritesBinding((ConstraintLayout) rootView, icon, title, subtitle, delete, dragHandle);
        }
        // For example, a row without iv_drag_handle passes four lookups and reports iv_drag_handle
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
