// Stand-in for the CellRebel SDK's PreferencesManager (com.cellrebel.sdk.utils, not served by any
// registry): keeps the SDK's preferences in memory: the stored row (b) and its DAO (a), the
// measurement counter f, the three values given to g(), the token given to e() (handed back by w())
// and three flags (u(), t(), s()), the first set by l().
package com.cellrebel.sdk.utils;

import com.cellrebel.sdk.database.Preferences;
import com.cellrebel.sdk.database.dao.PreferencesDAO;

public class PreferencesManager {
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public PreferencesDAO a = new PreferencesDAO();
    public Preferences b = new Preferences();
    public int f;
    public volatile String[] values;
    private volatile String token;
    /** The flags u(), t() and s() hand back; l() sets the first. */
    public volatile boolean flagU;
    public volatile boolean flagT;
    public volatile boolean flagS;

    public static PreferencesManager r() {
        return INSTANCE;
    }

    public void g(String first, String second, String third) {
        values = new String[] {first, second, third};
    }

    public void e(String token) {
        this.token = token;
    }

    public String w() {
        return token;
    }

    public void l(boolean value) {
        flagU = value;
    }

    public boolean u() {
        return flagU;
    }

    public boolean t() {
        return flagT;
    }

    public boolean s() {
        return flagS;
    }
}
