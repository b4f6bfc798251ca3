/*
 * Finds visible radios broadcast in cities near the user's current location with a raw SQL query
 * over a box reaching 20 degrees each way, ordered by a latitude-scaled squared distance and then
 * by each radio's ord. When the box crosses the antimeridian the query tests two longitude ranges
 * and measures longitude the short way around. Each resulting id is loaded as a Radio through one
 * reusable query, paired with a city label, and the list is capped at 60.
 */
package com.garlano.ituner.repositories

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.objects.Radio

class NearbyRadioRepository(
    private val locationProvider: DispatchHandler,
    private val userContent: SortedUserDataRepository,
) {
    fun findClosestRadios(): List<Radio> {
        // With no known location the result is an empty list; the provider's target must be a
        // LocationUseCase or the cast throws.
        val userLocation = (locationProvider.target as LocationUseCase).currentLocation()
            ?: return emptyList()

        val application = ItunerApplication.instance

        val daoSession = androidx.versionedparcelable.a_2.j().getDatabase()

        val longitude = userLocation.longitude
        var minLongitude = longitude - 20.0
        var maxLongitude = longitude + 20.0
        val database = daoSession.database
        val latitude = userLocation.latitude
        val query: Cursor?
        if (minLongitude > -180.0 && maxLongitude < 180.0) {
            // Latitude is clamped to the poles, e.g. latitude 80 gives the window 60 to 90.
            val maxLatitude = Math.min(latitude + 20.0, 90.0)
            val minLatitude = Math.max(latitude - 20.0, -90.0)
            val boundedMaxLongitude = Math.min(maxLongitude, 180.0)
            val boundedMinLongitude = Math.max(minLongitude, -180.0)
            // longitude distances are scaled by the squared cosine of the latitude
            val longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
            // The second column is the city name with " - frequency" appended when the frequency
            // is non-empty; a radio appears once per matching city row. A LIMIT of -1 means no row
            // limit in SQLite, so the cap comes from the reading loop.
            query = (database.rawDatabase as SQLiteDatabase).rawQuery(
                "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND c.longitude>?3\n    AND c.longitude<?4\nORDER BY (ABS(?5-c.latitude) * ABS(?5-c.latitude)) + (ABS(?6-c.longitude) * ABS(?6-c.longitude)) * ?7 ASC, r.ord ASC\nLIMIT ?8",
                arrayOf(
                    minLatitude.toString(),
                    maxLatitude.toString(),
                    boundedMinLongitude.toString(),
                    boundedMaxLongitude.toString(),
                    latitude.toString(),
                    longitude.toString(),
                    longitudeScale.toString(),
                    (-1).toString(),
                )
            )
        } else {
            val maxLatitude = Math.min(latitude + 20.0, 90.0)
            val minLatitude = Math.max(latitude - 20.0, -90.0)
            // the longitude window crosses the antimeridian, so it is split into two ranges
            val secondMaxLongitude: Double
            val secondMinLongitude: Double
            // Longitude 170 gives 150..190, so the ranges become -180..-170 and 150..180;
            // longitude -170 gives -190..-150, so they become -180..-150 and 170..180. A window
            // touching exactly 180 or -180 lands in the last branch with both ranges equal.
            if (maxLongitude > 180.0) {
                secondMaxLongitude = 180.0
                maxLongitude -= 360.0
                secondMinLongitude = minLongitude
                minLongitude = -180.0
            } else if (minLongitude < -180.0) {
                secondMinLongitude = minLongitude + 360.0
                minLongitude = -180.0
                secondMaxLongitude = 180.0
            } else {
                secondMaxLongitude = maxLongitude
                secondMinLongitude = minLongitude
            }
            val longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0)
            // The MIN(d, 360 - d) term measures longitude across the antimeridian: user 170 and
            // city -175 differ by 345, counted as 15.
            query = (database.rawDatabase as SQLiteDatabase).rawQuery(
                "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND (c.longitude BETWEEN ?3 AND ?4 OR c.longitude BETWEEN ?5 AND ?6) \nORDER BY (ABS(?7 - c.latitude) * ABS(?7 - c.latitude)) + (MIN(ABS(?8 - c.longitude), 360.0 - ABS(?8 - c.longitude)) * MIN(ABS(?8 - c.longitude), 360.0 - ABS(?8 - c.longitude))) * ?9 ASC, r.ord ASC\nLIMIT ?10",
                arrayOf(
                    minLatitude.toString(),
                    maxLatitude.toString(),
                    minLongitude.toString(),
                    maxLongitude.toString(),
                    secondMinLongitude.toString(),
                    secondMaxLongitude.toString(),
                    latitude.toString(),
                    longitude.toString(),
                    longitudeScale.toString(),
                    (-1).toString(),
                )
            )
        }
        if (query == null) {
            throw RuntimeException("getClosest() radio can't return null!")
        }

        return try {
            val radioDao = daoSession.radioDao
            val queryBuilder = radioDao.queryBuilder()
            // Built once with a placeholder id of 0; each row rebinds parameter 0 and reruns it
            // instead of building a new query.
            val idCondition = GDAORadioDao.Properties.Id.eq(0)
            queryBuilder.where(idCondition)
            val radiosById = queryBuilder.build()
            query.moveToFirst()
            val foundRadios = LinkedHashSet<Radio>()
            // An empty cursor is already after last, giving an empty list. The LinkedHashSet keeps
            // the SQL order and drops repeats as Radio's equality decides; ids with no radio row
            // are skipped.
            while (!query.isAfterLast && foundRadios.size < 60) {
                val radioId = query.getLong(0)
                val city = query.getString(1)
                radiosById.setParameter(0, radioId)
                val radio = radiosById.unique()
                if (radio != null) {
                    foundRadios.add(Radio(radio, city))
                }
                query.moveToNext()
            }
            ArrayList(foundRadios)
        } finally {
            // The cursor is closed even when a lookup throws.
            query.close()
        }
    }

}
