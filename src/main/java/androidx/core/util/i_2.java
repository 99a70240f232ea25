/*
 * Implementers must supply a, d, f and i; c defaults to -1 and j to false.
 */
package androidx.core.util;

public interface i_2 {
    default float c() {
        return -1.0f;
    }

    default boolean j() {
        return false;
    }

    boolean a();

    int d();

    int f();

    int i();
}
