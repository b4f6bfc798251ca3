/*
 * Immutable holder of three boolean flags with value equality, where equals and hashCode both use
 * all three fields.
 */
package de.pellatec.truth;

public final class ConsentFlags {
    public final boolean ccpaApplies;
    public final boolean gdprApplies;
    public final boolean tcfEnabled;

    /**
     * The argument order is gdpr, ccpa, tcf, which differs from the field declaration order, so
     * positional callers must follow this signature.
     */
    public ConsentFlags(boolean gdprApplies, boolean ccpaApplies, boolean tcfEnabled) {
        this.gdprApplies = gdprApplies;
        this.ccpaApplies = ccpaApplies;
        this.tcfEnabled = tcfEnabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentFlags)) {
            return false;
        }
        ConsentFlags consentFlags = (ConsentFlags) obj;
        if (this.gdprApplies != consentFlags.gdprApplies) {
            return false;
        }
        if (this.ccpaApplies != consentFlags.ccpaApplies) {
            return false;
        }
        if (this.tcfEnabled != consentFlags.tcfEnabled) {
            return false;
        }
        return true;
    }

    /**
     * Computes (gdpr*31 + ccpa)*31 + tcf over Boolean.hashCode values; for example, all false
     * gives (1237*31 + 1237)*31 + 1237 = 1228341.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.tcfEnabled) + ((Boolean.hashCode(this.ccpaApplies) + (Boolean.hashCode(this.gdprApplies) * 31)) * 31);
    }
}
