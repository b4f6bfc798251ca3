/*
 * Looks up one radio, by id when radioId is set and otherwise by regional slug, and posts it with
 * its favorite flag, paired with requestKey, to the view model's dismiss event. When neither key
 * is given or no radio matches, load returns without posting anything.
 */
package com.tordato.countryradios.screens.main

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper

class RadioSelectionLoader(
    private val radioId: Long?,
    private val regionalSlug: String?,
    private val viewModel: MainViewModel,
    private val requestKey: String,
) {
    suspend fun load() {
        val daoSession = ItunerApplication.instance.database
        val radio: Radio? = if (radioId != null) {
            Radio.get(daoSession, radioId)
        } else if (regionalSlug != null) {
            val queryBuilder = daoSession.radioDao.queryBuilder()
            queryBuilder.where(GDAORadioDao.Properties.Regional_slug.eq(regionalSlug))
            queryBuilder.limit(1)
            // The query is limited to one row before unique(), so unique() returns at most one
            // match even when several radios share the slug.
            val result = queryBuilder.unique()
            if (result != null) {
                Radio(result, null)
            } else null
        } else {
            null
        }

        if (radio == null) return

        // The favorite flag is read from the user-data session, not from the database session the
        // radio was loaded from.
        val isFavorite = UserDataHelper.isFavorite(SortedUserDataRepository.getDaoSession(), radio)

        val deeplinkInfo = RadioDeeplinkInfo(
            id = radio.id,
            title = radio.title,
            isFavorite = isFavorite,
            radio = radio
        )
        // postValue hands the value to the main thread, so load may run on a background
        // dispatcher.
        viewModel.dismiss.postValue(requestKey to deeplinkInfo)
    }
}
