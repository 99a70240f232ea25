/*
 * Stores a version and eight big integers, plus an optional trailing w_2, and converts them to and
 * from a sequence in that fixed order. The static i reads the elements in order and rejects
 * versions outside 0 to 1. e() writes a, then b through i, then j if present, so every field keeps
 * its position across a round trip. The eight-argument constructor always sets the version to 0
 * and leaves j null.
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

public final class d_2 extends n_2
{
    public w_2 j;
    public BigInteger a;
    public BigInteger b;
    public BigInteger c;
    public BigInteger d;
    public BigInteger e;
    public BigInteger f;
    public BigInteger g;
    public BigInteger h;
    public BigInteger i;

    /**
     * Fields start null; i assigns each one right after this call.
     */
    public d_2() {
    }

    public d_2(final BigInteger b, final BigInteger c, final BigInteger d, final BigInteger e, final BigInteger f, final BigInteger g, final BigInteger h, final BigInteger i) {
        this.j = null;
        this.a = BigInteger.valueOf(0L);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public static d_2 i(final t_2 primitive) {
        if (primitive != null) {
            final w_2 sequence = w_2.x(primitive);
            final d_2 result = new d_2();
            result.j = null;
            final Enumeration elements = sequence.z();
            final l_2 versionInteger = (l_2)elements.nextElement();
            // D() yields the version as an int for the range check, while x() keeps the BigInteger
            // form stored in a. For example, version 1 passes and is stored as 1, while version 2
            // throws.
            final int version = versionInteger.D();
            if (version < 0 || version > 1) {
                throw new IllegalArgumentException("wrong version for RSA private key");
            }
            result.a = versionInteger.x();
            result.b = ((l_2)elements.nextElement()).x();
            result.c = ((l_2)elements.nextElement()).x();
            result.d = ((l_2)elements.nextElement()).x();
            result.e = ((l_2)elements.nextElement()).x();
            result.f = ((l_2)elements.nextElement()).x();
            result.g = ((l_2)elements.nextElement()).x();
            result.h = ((l_2)elements.nextElement()).x();
            result.i = ((l_2)elements.nextElement()).x();
            // A tenth element, if present, is kept in j and written back last by e(); otherwise j
            // stays null.
            if (elements.hasMoreElements()) {
                result.j = (w_2)elements.nextElement();
            }
            return result;
        }
        return null;
    }

    @Override
    public final t_2 e() {
        final h_2 vector = new h_2(10);
        vector.a(new l_2(this.a));
        vector.a(new l_2(this.b));
        vector.a(new l_2(this.c));
        vector.a(new l_2(this.d));
        vector.a(new l_2(this.e));
        vector.a(new l_2(this.f));
        vector.a(new l_2(this.g));
        vector.a(new l_2(this.h));
        vector.a(new l_2(this.i));
        final w_2 extra = this.j;
        if (extra != null) {
            vector.a(extra);
        }
        final y0 sequence = new y0(vector, 0);
        sequence.d = -1;
        return sequence;
    }
}
