package com.garlano.ituner.media.service2.dependencies.metadata;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.g;

/**
 * ItemMapper's role for the transport library it was merged with (mode 1 and up: a Cursor read into
 * the library's event count), moved here unchanged; no built code reaches it, and it stays out of the
 * build.
 */
public final class ItemMapperLibraryRoles implements g {

    public final long delaySeconds;

    public ItemMapperLibraryRoles(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    // Every mode other than 0 takes the cursor branch.
    public final Object apply(Object o) {
        Cursor cursor = (Cursor) o;

        // Reads column 0 of the row after the cursor's current position.
        cursor.moveToNext();
        long queued = cursor.getLong(0);

        return new com.google.android.datatransport.runtime.firebase.transport.g(queued, delaySeconds);
    }
}
