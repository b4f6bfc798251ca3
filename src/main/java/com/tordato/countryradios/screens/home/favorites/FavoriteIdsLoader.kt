/*
 * Maps the user content repository's items to their media IDs and passes that list through one
 * more helper call before returning it.
 */
package com.tordato.countryradios.screens.home.favorites

class FavoriteIdsLoader(
    val viewModel: FavoritesViewModel
) {
    suspend fun run(): List<String> {
        val mediaIds = viewModel.repository.userContentRepository.loadItems().map { item ->
            item.mediaId
        }
        return kotlin.collections.n.Z(mediaIds)
    }
}
