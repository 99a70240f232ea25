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
}
