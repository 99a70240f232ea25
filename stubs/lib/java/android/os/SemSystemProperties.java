package android.os;

/**
 * Stands for the system-properties reader of the maker's phones (hidden, not in android-all).
 * This phone has no carrier country set: the country code reads as empty.
 */
public class SemSystemProperties {
    public static String getCountryIso() {
        return "";
    }
}
