package android.support.v4.media;

/**
 * Shared string building helpers: each returns its parts joined in reading order.
 */
public final class g {

    private g() {
    }

    /** first + second, e.g. (".temp", ".json") gives ".temp.json". */
    public static String A(String first, String second) {
        return first + second;
    }

    public static String B(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix followed by the number, e.g. (3, "UPLOAD-THREAD-") gives "UPLOAD-THREAD-3". */
    public static String f(int value, String prefix) {
        return prefix + value;
    }

    /** prefix + number + suffix. */
    public static String g(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String l(String first, String second, String third) {
        return first + second + third;
    }

    /** The builder's text followed by the number and the suffix. */
    public static String o(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The builder's text followed by the two strings. */
    public static String q(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The value itself; callers use it only to mark the element they reached. */
    public static Object x(Object value) {
        return value;
    }
}
