/*
 * Wraps a stored country row in getters. The static methods build wrappers from a list of rows or
 * from a code lookup in the countries table. getByCountryCode and get both delegate to findByCode,
 * so all three give the same answer.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;

import java.util.ArrayList;
import java.util.List;

public class Country {

    public final GDAOCountry entity;

    public Country(GDAOCountry entity) {
        this.entity = entity;
    }

    public long getId() {
        return entity.getId();
    }

    public String getName() {
        return entity.getName();
    }

    public String getCode() {
        return entity.getCode();
    }

    /** Whether the country's top stations are picked by the state the user is in. */
    public boolean getUseStates() {
        // A null stored flag reads as false.
        return Boolean.TRUE.equals(entity.getUseStates());
    }

    /**
     * A null list gives an empty result and null rows are skipped. For example, three rows with
     * one null give two countries.
     */
    public static ArrayList<Country> fromEntities(List<GDAOCountry> entities) {
        ArrayList<Country> countries = new ArrayList<>(entities == null ? 0 : entities.size());
        if (entities != null) {
            for (GDAOCountry entity : entities) {
                if (entity != null) {
                    countries.add(new Country(entity));
                }
            }
        }
        return countries;
    }

    /** The country with this code, matched without regard to case; null for a null code or none found. */
    public static Country findByCode(DaoSession daoSession, String code) {
        if (code == null) {
            return null;
        }
        // LIKE with no wildcard matches the whole code, but a % or _ inside the code would act as
        // a wildcard. Only the first row found is used.
        List<GDAOCountry> found = daoSession.getCountryDao().queryBuilder()
                .where(GDAOCountryDao.Properties.Code.like(code))
                .limit(1)
                .list();
        return found.isEmpty() ? null : new Country(found.get(0));
    }

    public static Country getByCountryCode(DaoSession daoSession, String code) {
        return findByCode(daoSession, code);
    }

    public static Country get(DaoSession daoSession, String code) {
        return findByCode(daoSession, code);
    }
}
