/*
 * Comparator that orders InetAddress objects by kind only. With family 0, IPv6 addresses sort
 * ahead of all others; with any other value, IPv4 addresses come first. The arguments are swapped
 * into compareValues to put the preferred kind in front: under 0, left IPv6 and right IPv4 gives
 * compareValues(false, true) = -1. Two addresses of the same kind compare as equal.
 */
package de.pellatec.truth;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

public final class InetAddressFamilyComparator implements Comparator {
    public final int family;

    public InetAddressFamilyComparator(int i) {
        this.family = i;
    }

    public final int compare(Object left, Object right) {
        switch (this.family) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues((InetAddress) right instanceof Inet6Address, (InetAddress) left instanceof Inet6Address);
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues((InetAddress) right instanceof Inet4Address, (InetAddress) left instanceof Inet4Address);
        }
    }
}
