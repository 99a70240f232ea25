/*
 * Builds a query argument array. It appends filter when filter is not null, then appends "1" and
 * "4" when type is 1.
 */
package app.util.strings;

import java.util.Arrays;

public final class StringArrayUtils {
    public static final String[] buildArgs(int type, String query, String filter) {
        String[] result = filter == null ? new String[]{query} : new String[]{query, filter};

        // Example: type 1, query "q", filter null gives ["q", "1", "4"]; any other type returns
        // the one- or two-element array unchanged.
        if (type == 1) {
            String[] updated = Arrays.copyOf(result, result.length + 1);
            updated[result.length] = "1";

            updated = Arrays.copyOf(updated, updated.length + 1);
            updated[updated.length - 1] = "4";

            result = updated;
        }
        return result;
    }
}
