/*
 * Two-value holder compared by value: equals and hashCode handle each slot null-safely, and
 * toString starts with "Pair{", the first value and a space, then passes the second value and
 * closing brace to a helper.
 */
package androidx.core.util;

import java.util.Objects;

public final class c_2 {
    public final Object a;
    public final Object b;

    public c_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) obj;
        return Objects.equals(other.a, this.a) && Objects.equals(other.b, this.b);
    }

    @Override
    public final int hashCode() {
        Object first = this.a;
        int secondHash = 0;
        // A null slot counts as 0 and the hashes are XORed, so (x, y) and (y, x) collide, and a
        // pair of two equal values hashes to 0.
        int hashCode = first == null ? 0 : first.hashCode();
        Object second = this.b;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return hashCode ^ secondHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.a);
        sb.append(" ");
        return androidx.compose.foundation.draganddrop.InlineHelpers.appendAndGet(sb, this.b, "}");
    }

    /** Null-safe equality of two objects. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
