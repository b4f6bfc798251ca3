/*
 * Factory that holds a Context and builds an SQLite open helper by passing that context and the
 * configuration to the work database companion.
 */
package androidx.work.impl;

import android.content.Context;

public final class d implements androidx.sqlite.db.e {
    public final Context b;

    public d(Context context) {
        this.b = context;
    }

    @Override
    public androidx.sqlite.db.f create(androidx.sqlite.db.d configuration) {
        return ((WorkDatabase.Companion) null).a(this.b, configuration);
    }
}
