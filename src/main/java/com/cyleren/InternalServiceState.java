/*
 * Value object for a service state code plus three optional NR values, compared and hashed on all
 * four fields.
 */
package com.cyleren;

import java.util.Objects;

public final class InternalServiceState {

    public final int state;
    public final Integer nrBearer;
    public final Integer nrState;
    public final Integer nrFrequencyRange;

    public InternalServiceState(int state, Integer nrBearer, Integer nrState, Integer nrFrequencyRange) {
        this.state = state;
        this.nrBearer = nrBearer;
        this.nrState = nrState;
        this.nrFrequencyRange = nrFrequencyRange;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact same runtime class, which keeps equality symmetric.
        if (other == null || getClass() != other.getClass()) return false;

        InternalServiceState that = (InternalServiceState) other;

        if (state != that.state) return false;
        if (!Objects.equals(nrState, that.nrState)) return false;
        if (!Objects.equals(nrFrequencyRange, that.nrFrequencyRange)) return false;
        return Objects.equals(nrBearer, that.nrBearer);
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0, so state 1 with all three fields null gives ((1*31)*31)*31 =
        // 29791. The fields are folded in the order nrBearer, nrState, nrFrequencyRange, so
        // swapping two values generally changes the hash.
        int result = state;
        result = 31 * result + (nrBearer != null ? nrBearer.hashCode() : 0);
        result = 31 * result + (nrState != null ? nrState.hashCode() : 0);
        result = 31 * result + (nrFrequencyRange != null ? nrFrequencyRange.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The text up to ", nrFrequencyRange=" is built here and passed with nrFrequencyRange and
        // '}' to e.l.
        return com.airbnb.lottie.model.layer.e.l(new StringBuilder("InternalServiceState{state=").append(state)
                .append(", nrStatus=null, nrBearer=").append(nrBearer).append(", nrState=").append(nrState)
                .append(", nrFrequencyRange="), nrFrequencyRange, '}');
    }
}
