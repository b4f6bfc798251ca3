package com.garlano.mytuner.dataprovider.db.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCity;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao;
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A station. The subtitle is the city (and frequency) it was found near, when it came from a
 * location query.
 */
public class Radio extends AbstractPlayable {

    /** Radius of the box searched around a location, in degrees of latitude and longitude. */
    private static final double NEARBY_DEGREES = 20.0;

    public final GDAORadio entity;
    private final String subTitle;

    public Radio(GDAORadio entity, String subTitle) {
        this.entity = entity;
        this.subTitle = subTitle;
    }

    @Override
    public long getId() {
        return entity.getId();
    }

    public long getRadioId() {
        return entity.getId();
    }

    public long getStationId() {
        return entity.getId();
    }

    @Override
    public String getTitle() {
        return entity.getName();
    }

    @Override
    public String getImageURL() {
        return entity.getImageUrl();
    }

    @Override
    public String getMediaID() {
        return "Radio:" + entity.getId();
    }

    @Override
    public SelectableEntityType getSelectedEntityType() {
        return SelectableEntityType.RADIO;
    }

    /** Comma-separated country codes the station may be played in; null or empty for anywhere. */
    public String getGeolocationCodes() {
        return entity.getGeolocationCodes();
    }

    @Override
    public String getSubTitle(LocationData location) {
        return subTitle;
    }

    public static ArrayList<Radio> fromEntities(List<GDAORadio> entities) {
        ArrayList<Radio> radios = new ArrayList<>(entities == null ? 0 : entities.size());
        if (entities != null) {
            for (GDAORadio entity : entities) {
                if (entity != null) {
                    radios.add(new Radio(entity, null));
                }
            }
        }
        return radios;
    }

    public static Radio get(DaoSession daoSession, long id) {
        GDAORadio entity = daoSession.getRadioDao().load(id);
        return entity == null ? null : new Radio(entity, null);
    }

    public static Radio getById(DaoSession daoSession, long id) {
        return get(daoSession, id);
    }

    public static Radio findById(DaoSession daoSession, long id) {
        return get(daoSession, id);
    }

    public static Radio load(DaoSession daoSession, long id) {
        return get(daoSession, id);
    }

    /** Radios with the given ids by id; ids without a row are left out. */
    public static HashMap<Long, Radio> getAllForIds(DaoSession daoSession, Collection<Long> ids) {
        HashMap<Long, Radio> radios = new HashMap<>();
        if (ids.isEmpty()) {
            return radios;
        }
        List<GDAORadio> entities = daoSession.getRadioDao().queryBuilder()
                .where(GDAORadioDao.Properties.Id.in(ids))
                .list();
        for (GDAORadio entity : entities) {
            radios.put(entity.getId(), new Radio(entity, null));
        }
        return radios;
    }

    public static HashMap<Long, Radio> getByIds(DaoSession daoSession, Collection<Long> ids) {
        return getAllForIds(daoSession, ids);
    }

    public static HashMap<Long, Radio> getRadiosByIds(DaoSession daoSession, Collection<Long> ids) {
        return getAllForIds(daoSession, ids);
    }

    /** Radios in the order of ids; ids without a row are left out. */
    public static List<Radio> getAllForIdsSorted(DaoSession daoSession, List<Long> ids) {
        HashMap<Long, Radio> byId = getAllForIds(daoSession, ids);
        ArrayList<Radio> radios = new ArrayList<>(byId.size());
        for (Long id : ids) {
            Radio radio = byId.get(id);
            if (radio != null) {
                radios.add(radio);
            }
        }
        return radios;
    }

    /** Visible radios by ord; a negative limit means all. */
    private static QueryBuilder<GDAORadio> visible(DaoSession daoSession, int limit) {
        QueryBuilder<GDAORadio> builder = daoSession.getRadioDao().queryBuilder()
                .where(GDAORadioDao.Properties.Hidden.eq(false))
                .orderAsc(GDAORadioDao.Properties.Ord);
        if (limit >= 0) {
            builder.limit(limit);
        }
        return builder;
    }

    /** The first visible radios by ord, of any country; a negative limit means all. */
    public static ArrayList<Radio> getTop(DaoSession daoSession, int limit) {
        return fromEntities(visible(daoSession, limit).list());
    }

    public static ArrayList<Radio> getTopRadios(DaoSession daoSession, int limit) {
        return getTop(daoSession, limit);
    }

    public static ArrayList<Radio> findTop(DaoSession daoSession, int limit) {
        return getTop(daoSession, limit);
    }

    public static ArrayList<Radio> fetchFirst(DaoSession daoSession, int limit) {
        return getTop(daoSession, limit);
    }

    /** The first visible radios of a country by ord; a negative limit means all. */
    public static ArrayList<Radio> getTopForCountry(DaoSession daoSession, long countryId, int limit) {
        QueryBuilder<GDAORadio> builder = visible(daoSession, limit);
        builder.where(GDAORadioDao.Properties.Country.eq(countryId));
        return fromEntities(builder.list());
    }

    public static ArrayList<Radio> getTopRadiosForCountry(DaoSession daoSession, long countryId, int limit) {
        return getTopForCountry(daoSession, countryId, limit);
    }

    /**
     * The visible radios, by ord, of the state whose city lies nearest to location. Without a
     * location, or when the nearest city lies in another country or has no state, the country's
     * top radios are returned.
     */
    public static ArrayList<Radio> getTopForNearestState(DaoSession daoSession, long countryId, UserLocation location, int limit) {
        GDAOCity city = location == null ? null : nearestCity(daoSession, location);
        if (city == null || city.getCountryId() == null || city.getCountryId() != countryId || city.getStateId() == null) {
            return getTopForCountry(daoSession, countryId, limit);
        }
        QueryBuilder<GDAORadio> builder = visible(daoSession, limit);
        builder.distinct();
        Join<GDAORadio, GDAORadioCity> radioCity =
                builder.join(GDAORadioDao.Properties.Id, GDAORadioCity.class, GDAORadioCityDao.Properties.Radio);
        // join() types its source join as ending at this builder's entity; a join ending at
        // another entity is passed raw.
        builder.join((Join) radioCity, GDAORadioCityDao.Properties.City, GDAOCity.class, GDAOCityDao.Properties.Id)
                .where(GDAOCityDao.Properties.State.eq(city.getStateId()));
        return fromEntities(builder.list());
    }

    /**
     * The city nearest to location. Longitude gaps are weighted by cos² of the latitude, as
     * meridians draw together toward the poles.
     */
    private static GDAOCity nearestCity(DaoSession daoSession, UserLocation location) {
        double scale = Math.pow(Math.cos(Math.toRadians(location.getLatitude())), 2.0);
        SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
        Cursor cursor = database.rawQuery(
                "SELECT id FROM city ORDER BY (ABS(?1-latitude) * ABS(?1-latitude)) + (MIN(ABS(?2-longitude), 360 - ABS(?2-longitude)) * MIN(ABS(?2-longitude), 360 - ABS(?2-longitude))) * ?3 ASC LIMIT 1",
                new String[]{String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(scale)});
        try {
            return cursor.moveToFirst() ? daoSession.getCityDao().load(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Visible radios broadcast from cities within 20 degrees of location, nearest city first,
     * each with its city (and frequency) as subtitle; a radio found in several cities comes once,
     * at its nearest. A negative limit means all.
     */
    public static ArrayList<Radio> getClosest(DaoSession daoSession, UserLocation location, int limit) {
        SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        double maxLatitude = Math.min(latitude + NEARBY_DEGREES, 90.0);
        double minLatitude = Math.max(latitude - NEARBY_DEGREES, -90.0);
        double minLongitude = longitude - NEARBY_DEGREES;
        double maxLongitude = longitude + NEARBY_DEGREES;
        double longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0);
        // A radio may come once per city, so the limit is applied to radios after the query.
        String rowLimit = String.valueOf(-1);
        Cursor cursor;
        if (minLongitude > -180.0 && maxLongitude < 180.0) {
            cursor = database.rawQuery(
                    "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND c.longitude>?3\n    AND c.longitude<?4\nORDER BY (ABS(?5-c.latitude) * ABS(?5-c.latitude)) + (ABS(?6-c.longitude) * ABS(?6-c.longitude)) * ?7 ASC, r.ord ASC\nLIMIT ?8",
                    new String[]{
                            String.valueOf(minLatitude), String.valueOf(maxLatitude),
                            String.valueOf(minLongitude), String.valueOf(maxLongitude),
                            String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitudeScale), rowLimit,
                    });
        } else {
            // The window crosses the antimeridian, so it is searched as two ranges.
            double secondMinLongitude;
            double secondMaxLongitude = 180.0;
            if (maxLongitude > 180.0) {
                secondMinLongitude = minLongitude;
                minLongitude = -180.0;
                maxLongitude -= 360.0;
            } else {
                secondMinLongitude = minLongitude + 360.0;
                minLongitude = -180.0;
            }
            cursor = database.rawQuery(
                    "SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND (c.longitude BETWEEN ?3 AND ?4 OR c.longitude BETWEEN ?5 AND ?6) \nORDER BY (ABS(?7 - c.latitude) * ABS(?7 - c.latitude)) + (MIN(ABS(?8 - c.longitude), 360 - ABS(?8 - c.longitude)) * MIN(ABS(?8 - c.longitude), 360 - ABS(?8 - c.longitude))) * ?9 ASC, r.ord ASC\nLIMIT ?10",
                    new String[]{
                            String.valueOf(minLatitude), String.valueOf(maxLatitude),
                            String.valueOf(minLongitude), String.valueOf(maxLongitude),
                            String.valueOf(secondMinLongitude), String.valueOf(secondMaxLongitude),
                            String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitudeScale), rowLimit,
                    });
        }
        LinkedHashSet<Radio> radios = new LinkedHashSet<>();
        try {
            while ((limit < 0 || radios.size() < limit) && cursor.moveToNext()) {
                GDAORadio entity = daoSession.getRadioDao().load(cursor.getLong(0));
                if (entity != null) {
                    radios.add(new Radio(entity, cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(radios);
    }

    public static ArrayList<Radio> findNearby(DaoSession daoSession, UserLocation location, int limit) {
        return location == null ? new ArrayList<>() : getClosest(daoSession, location, limit);
    }

    public static ArrayList<Radio> getRadios(DaoSession daoSession, UserLocation location, int limit) {
        return findNearby(daoSession, location, limit);
    }

    /** The visible radios of a radio list by their rank in it; a negative limit means all. */
    public static ArrayList<Radio> getAllForRadioList(DaoSession daoSession, long radioListId, int limit) {
        HashMap<Long, Long> ranks = new HashMap<>();
        List<GDAORadioListDetail> details = daoSession.getRadioListDetailDao().queryBuilder()
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId))
                .list();
        for (GDAORadioListDetail detail : details) {
            ranks.put(detail.getRadio(), detail.getRank());
        }
        QueryBuilder<GDAORadio> builder = visible(daoSession, -1);
        builder.join(GDAORadioDao.Properties.Id, GDAORadioListDetail.class, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId));
        ArrayList<Radio> radios = fromEntities(builder.list());
        for (Radio radio : radios) {
            radio.entity.setRank(ranks.get(radio.getId()));
        }
        Collections.sort(radios, Comparator.comparing((Radio radio) -> radio.entity.getRank(),
                Comparator.nullsLast(Comparator.naturalOrder())));
        if (limit >= 0 && radios.size() > limit) {
            return new ArrayList<>(radios.subList(0, limit));
        }
        return radios;
    }

    /** How many visible radios the radio list holds. */
    public static long countForRadioList(DaoSession daoSession, long radioListId) {
        QueryBuilder<GDAORadio> builder = daoSession.getRadioDao().queryBuilder()
                .where(GDAORadioDao.Properties.Hidden.eq(false));
        builder.join(GDAORadioDao.Properties.Id, GDAORadioListDetail.class, GDAORadioListDetailDao.Properties.Radio)
                .where(GDAORadioListDetailDao.Properties.Radio_list.eq(radioListId));
        return builder.count();
    }

    /** The first visible radio, by ord, of the country whose name holds every word of name. */
    public static Radio searchRadio(DaoSession daoSession, String name, Country country) {
        QueryBuilder<GDAORadio> builder = visible(daoSession, 1);
        if (country != null) {
            builder.where(GDAORadioDao.Properties.Country.eq(country.getId()));
        }
        for (String word : name.trim().split("\\s+")) {
            builder.where(GDAORadioDao.Properties.Name.like("%" + word + "%"));
        }
        List<GDAORadio> found = builder.list();
        return found.isEmpty() ? null : new Radio(found.get(0), null);
    }
}
