/*
 * Clears one field of WorldPlayablesByGenreFragment when invoked: index 0 drops the adapter, and
 * any other index resets the observing flag.
 */
package com.tordato.countryradios.screens.world.bygenre

internal class GenreFragmentResetAction(
    private val fragment: WorldPlayablesByGenreFragment,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> fragment.adapter = null
            else -> fragment.isObservingGenres = false
        }
    }
}
