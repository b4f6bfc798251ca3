// Part of the stand-in for the CellRebel SDK's Room DAOs (com.cellrebel.sdk.database.dao, not served
// by any registry): rows are kept in memory; storing a row again keeps one copy of it.
package com.cellrebel.sdk.database.dao;

import java.util.ArrayList;
import java.util.List;

public class InMemoryDAO<T> {
    private final List<T> rows = new ArrayList<>();

    /** Stores a row (a row already stored is kept once). */
    public synchronized void a(T row) {
        for (T stored : rows) {
            if (stored == row) {
                return;
            }
        }
        rows.add(row);
    }

    /** Stores each row of the list. */
    public synchronized void a(List<T> list) {
        for (T row : list) {
            a(row);
        }
    }

}
