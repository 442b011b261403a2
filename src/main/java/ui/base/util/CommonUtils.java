package ui.base.util;

/**
 * Small checks and hash helpers used by the header parser (net.fenroto).
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** HTTP whitespace: space, tab, CR and LF. */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }

    /** Mixes obj's hash (0 for null) into seed, as 37 * seed + hash. */
    public static int combineHash(int seed, Object obj) {
        return seed * 37 + (obj != null ? obj.hashCode() : 0);
    }

    /** Throws IllegalArgumentException naming the argument when it is null. */
    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
