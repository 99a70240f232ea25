/*
 * Holds two required values and one optional value as l_2 fields and converts between a w_2
 * sequence and this class. The static i returns an existing instance unchanged, builds one from a
 * sequence, or returns null for null. e() writes the fields back in the same order.
 */
package ve;

import java.math.BigInteger;
import java.util.Enumeration;

import oe.h_2;
import oe.l_2;
import oe.n_2;
import oe.t_2;
import oe.w_2;
import oe.y0;

public final class a_2 extends n_2
{
    public l_2 a;
    public l_2 b;
    public l_2 c;

    /**
     * A zero n means there is no third value: with n = 0, c stays null, k() returns null and e()
     * emits only two elements.
     */
    public a_2(final int n, final BigInteger bigInteger, final BigInteger bigInteger2) {
        this.a = new l_2(bigInteger);
        this.b = new l_2(bigInteger2);
        if (n != 0) {
            this.c = l_2.G(n);
        }
        else {
            this.c = null;
        }
    }

    public static a_2 i(final Object o) {
        if (o instanceof a_2) {
            return (a_2)o;
        }
        if (o != null) {
            final w_2 sequence = w_2.x(o);
            final a_2 result = new a_2();
            final Enumeration elements = sequence.z();
            result.a = l_2.t(elements.nextElement());
            result.b = l_2.t(elements.nextElement());
            // The optional third element is read only when the sequence has one; otherwise c is
            // set to null.
            if (elements.hasMoreElements()) {
                result.c = (l_2)elements.nextElement();
            }
            else {
                result.c = null;
            }
            return result;
        }
        return null;
    }

    @Override
    public final t_2 e() {
        final h_2 vector = new h_2(3);
        vector.a(this.a);
        vector.a(this.b);
        // k() is null exactly when c is null, so c is added only when it is set.
        if (this.k() != null) {
            vector.a(this.c);
        }
        final y0 sequence = new y0(vector, 0);
        sequence.d = -1;
        return sequence;
    }

    public final BigInteger k() {
        final l_2 c = this.c;
        BigInteger value;
        if (c == null) {
            value = null;
        }
        else {
            value = c.u();
        }
        return value;
    }

    public a_2() {
    }
}
