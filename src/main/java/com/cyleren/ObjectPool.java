/*
 * Pool bookkeeping made of a fixed five-slot item array, a free list and counters. A selector
 * passed at construction decides the slot type. Four static constants are built at class load from
 * the codes 14 to 17.
 */
package com.cyleren;

import java.util.ArrayList;

public final class ObjectPool {
    public final int capacity;
    public final Object[] items;
    public final ArrayList freeList;
    public int nextIndex;
    public int acquiredCount;
    public int recycledCount;
    public int createdCount;

    public static final com.google.android.exoplayer2.trackselection.d SMALL_POOL;
    public static final com.google.android.exoplayer2.trackselection.d MEDIUM_POOL;
    public static final com.google.android.exoplayer2.trackselection.d LARGE_POOL;
    public static final com.google.android.exoplayer2.trackselection.d XLARGE_POOL;

    static {
        SMALL_POOL = new com.google.android.exoplayer2.trackselection.d(14);
        MEDIUM_POOL = new com.google.android.exoplayer2.trackselection.d(15);
        LARGE_POOL = new com.google.android.exoplayer2.trackselection.d(16);
        XLARGE_POOL = new com.google.android.exoplayer2.trackselection.d(17);
    }

    /**
     * Selector 1 gives PooledItemA slots, and every other value gives Measurement slots. Both
     * start with five slots, an empty free list and nextIndex -1, while the counters default to
     * zero.
     */
    public ObjectPool(int capacity, int i) {
        switch (i) {
            case 1:
                this.capacity = capacity;
                this.items = new PooledItemA[5];
                this.freeList = new ArrayList();
                this.nextIndex = -1;
                break;
            default:
                this.capacity = capacity;
                this.items = new Measurement[5];
                this.freeList = new ArrayList();
                this.nextIndex = -1;
                break;
        }
    }
}
