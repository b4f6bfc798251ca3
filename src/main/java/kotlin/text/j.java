package kotlin.text;

/**
 * Fills the app name into a label of the non-GDPR consent screen: [d] gives the label's text with
 * each %s (or %1$s) placeholder replaced by the name; a text without one is returned as it is.
 */
public final class j {

    public CharSequence d(CharSequence text, String appName) {
        return text.toString().replace("%1$s", appName).replace("%s", appName);
    }
}
