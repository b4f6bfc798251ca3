/*
 * Binds the cr_regions_item layout, a CardView holding the tv_title and tv_count text views, and
 * exposes the card as the root.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

public final class CardTextBinding implements ViewBinding {
    public final CardView cardView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public CardTextBinding(CardView cardView, TextView textView, TextView textView2) {
        this.cardView = cardView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    @Override
    public CardView getRoot() {
        return cardView;
    }

    /**
     * Inflates cr_regions_item (a name with its count).
     */
    public static CardTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added by hand when asked, so the inflater returns
        // the item itself rather than the parent.
        View view = layoutInflater.inflate(R.layout.cr_regions_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static CardTextBinding bind(View view) {
        // i always holds the ID being searched, so the exception names the first missing view.
        int i = R.id.tv_title;
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.tv_count;
            TextView textView2 = ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                // The inflated root must be a CardView; any other root type fails this cast.
                return new CardTextBinding((CardView) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
