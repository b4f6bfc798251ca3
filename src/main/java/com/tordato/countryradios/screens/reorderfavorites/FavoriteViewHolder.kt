/*
 * Holds one reorder-favorites row's view binding together with the userActions value passed in by
 * the adapter when the row is created.
 */
package com.tordato.countryradios.screens.reorderfavorites

import androidx.appcompat.app.Q
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.databinding.CrItemReorderFavoritesBinding

class FavoriteViewHolder(
    val binding: CrItemReorderFavoritesBinding,
    val userActions: Q
) : RecyclerView.ViewHolder(binding.root)
