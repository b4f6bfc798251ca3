package com.tordato.countryradios.screens.common.adapters.simple;

import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.databinding.CardTextBinding;

import java.lang.ref.WeakReference;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public final CardTextBinding binding;
    /**
     * Held weakly so the holder does not keep its owner reachable after the owner is released.
     */
    public final WeakReference ownerRef;

    public SimpleViewHolder(CardTextBinding binding, WeakReference ownerRef) {
        super(binding.getRoot());
        this.binding = binding;
        this.ownerRef = ownerRef;
        this.itemView.setOnClickListener(new androidx.mediarouter.app.c(this, 3));
    }

    /**
     * Shows the item's name and its station count; a click hands the row's item to the adapter's
     * callback (androidx.mediarouter.app.c kind 3).
     */
    public final void bindTo(SimpleItemWithCount item) {
        this.binding.firstTextView.setText(item.getName());
        this.binding.secondTextView.setText(String.valueOf(item.getStationsCount()));
    }
}
