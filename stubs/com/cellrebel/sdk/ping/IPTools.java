// Stand-in for the CellRebel SDK's IPTools (com.cellrebel.sdk.ping, not served by any registry):
// a is the pattern of a dotted IPv4 address.
package com.cellrebel.sdk.ping;

import java.util.regex.Pattern;

public final class IPTools {
    public static final Pattern a =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IPTools() {
    }
}
