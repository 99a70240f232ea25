package app.dispatch2;

import java.util.function.Predicate;

/**
 * A predicate that rejects names containing "_orig".
 */
public final class NotOriginalFilter implements Predicate<String> {
    @Override
    public final boolean test(String file) {
        // Case-sensitive match anywhere in the name; a null name throws NullPointerException.
        return !file.contains("_orig");
    }
}
