package android.os;

/**
 * Stands for the system-properties reader of the maker's phones (hidden, not in android-all).
 * This phone has no carrier country or sales code set: both read as empty.
 */
public class SemSystemProperties {
    public static String getCountryIso() {
        return "";
    }

    public static String getSalesCode() {
        return "";
    }

    /**
     * No such property is set on this phone: the default comes back.
     */
    public static int getInt(String key, int def) {
        return def;
    }

    public static String get(String key, String def) {
        return def;
    }
}
