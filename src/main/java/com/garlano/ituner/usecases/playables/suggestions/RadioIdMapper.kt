/*
 * Looks up a Radio by id in the database returned by a_2.j() and returns whatever Radio.getById
 * gives, possibly null.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.db.objects.Radio

object RadioIdMapper : (Long) -> Radio? {
    override fun invoke(id: Long): Radio? {
        val app = ItunerApplication.instance
        val tableName = androidx.versionedparcelable.a_2.j().getDatabase()
        return Radio.getById(tableName, id)
    }
}
