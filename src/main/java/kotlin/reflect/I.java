package kotlin.reflect;

import java.util.Locale;

public final class I {

    private I() {
    }

    /**
     * The locale's language code as the station-service requests take it, e.g. "nb" for nb_NO.
     */
    public static String n(Locale locale) {
        return locale.getLanguage();
    }
}
