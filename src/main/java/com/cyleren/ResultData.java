/*
 * Value pair of a record id and its insertion time, compared and hashed on both.
 */
package com.cyleren;

public final class ResultData {

    public final long id;
    public final long insertedAt;

    public ResultData(long id, long insertedAt) {
        this.id = id;
        this.insertedAt = insertedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultData)) {
            return false;
        }
        ResultData data = (ResultData)other;
        return this.id == data.id && this.insertedAt == data.insertedAt;
    }

    @Override
    public final int hashCode() {
        // With id 2 and insertedAt 5 this gives 5 + 2 * 31 = 67, since Long.hashCode of a small
        // non-negative long equals the value itself.
        return Long.hashCode(this.insertedAt) + Long.hashCode(this.id) * 31;
    }

    @Override
    public final String toString() {
        // The prefix through ", insertedAt=" is built here and passed with insertedAt and ')' to
        // f.l.
        return androidx.media3.exoplayer.dash.f.l(new StringBuilder("ResultData(id=").append(this.id).append(", insertedAt="),
                this.insertedAt, ')');
    }
}
