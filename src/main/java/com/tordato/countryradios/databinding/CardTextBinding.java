package com.tordato.countryradios.databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Card root with two text views, stored in argument order and never reassigned.
 */
public final class CardTextBinding implements ViewBinding {
    public final CardView cardView;
    public final TextView firstTextView;
    public final TextView secondTextView;

    public CardTextBinding(CardView cardView, TextView textView, TextView textView2) {
        this.cardView = cardView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }
}
