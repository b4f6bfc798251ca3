/*
 * Maps the kind codes 1 to 3 to their names and throws NullPointerException for any other code;
 * also holds a JSON boolean check and a scaling helper.
 */
package org.koin.core.definition;

import org.json.JSONObject;

public final /* synthetic */ class Kind$EnumUnboxingLocalUtility {
    public static String name(int i) {
        if (i == 1) {
            return "Singleton";
        }
        if (i == 2) {
            return "Factory";
        }
        if (i == 3) {
            return "Scoped";
        }
        throw null;
    }

    public static boolean jsonBooleanMatches(JSONObject json, String key, Boolean expected) {
        // A missing key reads as false; a null expected throws.
        return expected.equals(json.optBoolean(key));
    }

    public static float scaledOffset(float origin, float start, float scale, float total) {
        // Example: origin 5, start 2, scale 3, total 1 gives 10.
        return (origin - start) * scale + total;
    }
}
