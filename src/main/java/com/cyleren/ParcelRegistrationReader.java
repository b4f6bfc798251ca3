/*
 * Reads one integer out of a NetworkRegistrationInfo by putting it into a Parcel and reading the
 * fields back in order. The mode fixed at construction decides how many leading ints are skipped
 * and which helpers read the list and CellIdentity entries. getMyParcel prepares the Parcel that
 * every branch reads from.
 */
package com.cyleren;

import android.os.Parcel;
import android.telephony.CellIdentity;
import android.telephony.NetworkRegistrationInfo;

import java.util.ArrayList;

public final class ParcelRegistrationReader extends ServiceStateHelper {

    /**
     * 0 selects the six-int layout, 1 tries seven ints and then six, and any other value uses
     * seven ints.
     */
    public final int mode;

    public ParcelRegistrationReader(int mode) {
        this.mode = mode;
    }

    // Parcels the registration info, skips its leading fields and reads the integer that follows them.
    // Each mode expects a different parcel layout.
    @Override
    public final Integer getNetworkRegistrationValue(NetworkRegistrationInfo info) {
        // Reads must keep this exact count and order because a Parcel is read sequentially.
        // Dropping or adding one read shifts every later position, and the final readInt would
        // then return a different field.
        switch (this.mode) {
            // Exceptions from any read in this branch are not caught and reach the caller.
            case 0: {
                Parcel parcel = getMyParcel(info);
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                com.google.android.material.snackbar.j.r(parcel);
                // Mode 0 reads the list and parcelables with Parcel's own readList and
                // readParcelable, where the other modes call the androidx.activity.t helpers.
                parcel.readList(new ArrayList(), Integer.class.getClassLoader());

                parcel.readParcelable(CellIdentity.class.getClassLoader());

                parcel.readParcelable(Object.class.getClassLoader());

                parcel.readParcelable(Object.class.getClassLoader());
                int value = parcel.readInt();
                parcel.recycle();
                return value;
            }
            case 1: {
                Integer result = null;
                Integer shortValue = null;
                // Any exception in this first attempt is swallowed, which leaves shortValue null
                // so the fallback runs.
                try {
                    Parcel parcel = getMyParcel(info);
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();
                    parcel.readInt();

                    com.google.android.material.snackbar.j.r(parcel);
                    androidx.activity.t.r(parcel, new ArrayList<Integer>(), Integer.class.getClassLoader());

                    androidx.activity.t.q(parcel, CellIdentity.class.getClassLoader(), CellIdentity.class);

                    parcel.readParcelable(Object.class.getClassLoader());

                    parcel.readParcelable(Object.class.getClassLoader());
                    shortValue = parcel.readInt();
                    parcel.recycle();
                } catch (Exception ignored) {}

                // Only 0 to 3 is accepted from the seven-int read. A value of 2 is returned as is,
                // while 7, a negative number or a failed read sends control to the six-int
                // fallback.
                if (shortValue != null && shortValue.intValue() >= 0 && shortValue.intValue() <= 3) {
                    result = shortValue;
                } else {
                    // fallback
                    try {
                        // The info goes into a new Parcel because the first one has already been
                        // read through. If this attempt also throws, result stays null and null is
                        // returned; the fallback value is not range-checked.
                        Parcel parcel = getMyParcel(info);
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readInt();
                        parcel.readInt();

                        com.google.android.material.snackbar.j.r(parcel);
                        androidx.activity.t.r(parcel, new ArrayList<Integer>(), Integer.class.getClassLoader());

                        androidx.activity.t.q(parcel, CellIdentity.class.getClassLoader(), CellIdentity.class);

                        parcel.readParcelable(Object.class.getClassLoader());

                        parcel.readParcelable(Object.class.getClassLoader());
                        result = parcel.readInt();
                        parcel.recycle();
                    } catch (Exception ignored) {}
                }
                return result;
            }
            // Modes such as 2 or -1 land here, and as in mode 0, exceptions propagate.
            default: {
                Parcel parcel = getMyParcel(info);
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                parcel.readInt();
                com.google.android.material.snackbar.j.r(parcel);
                androidx.activity.t.r(parcel, new ArrayList<Integer>(), Integer.class.getClassLoader());

                androidx.activity.t.q(parcel, CellIdentity.class.getClassLoader(), CellIdentity.class);

                parcel.readParcelable(Object.class.getClassLoader());

                parcel.readParcelable(Object.class.getClassLoader());
                int value = parcel.readInt();
                parcel.recycle();
                return value;
            }
        }
    }

    /**
     * After x.s is called with the info and the new parcel, the position is reset to 0 so the
     * caller's reads start at the beginning. The caller recycles the Parcel after its last read.
     */
    private static Parcel getMyParcel(NetworkRegistrationInfo info) {
        Parcel parcel = Parcel.obtain();
        com.google.firebase.crashlytics.internal.common.x.s(info, parcel);
        parcel.setDataPosition(0);
        return parcel;
    }
    
}
