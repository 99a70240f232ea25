/*
 * Pair of big integers that converts to and from a sequence of exactly two elements.
 */
package ve;

import java.math.BigInteger;
import java.util.Enumeration;

import oe.l_2;
import oe.n_2;
import oe.t_2;
import oe.w_2;
import oe.y0;

public final class e extends n_2
{
    public BigInteger a;
    public BigInteger b;

    public e(final BigInteger a, final BigInteger b) {
        this.a = a;
        this.b = b;
    }

    /**
     * Null input returns null rather than throwing.
     */
    public static e i(final t_2 primitive) {
        if (primitive != null) {
            final w_2 sequence = w_2.x(primitive);
            final e result = new e();
            // Any other size throws; a three-element sequence fails with the message "Bad sequence
            // size: 3".
            if (sequence.size() == 2) {
                final Enumeration elements = sequence.z();
                result.a = l_2.t(elements.nextElement()).u();
                result.b = l_2.t(elements.nextElement()).u();
                return result;
            }
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        else {
            return null;
        }
    }

    @Override
    public final t_2 e() {
        // Writes a then b, the order i reads them, so a round trip keeps the pair intact.
        return new y0(new l_2(this.a), new l_2(this.b));
    }

    public e() {
    }
}
