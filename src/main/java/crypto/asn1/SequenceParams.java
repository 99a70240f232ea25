/*
 * Reads a sequence of three to five elements into fields and writes them back in the same order.
 * The constructor takes three required values, then an optional fourth kept only if it is an l_2,
 * then a trailing element parsed into a SeedHolder. e() rebuilds the sequence and skips whichever
 * optional parts are null.
 */
package crypto.asn1;

import java.util.Enumeration;

import oe.c_2;
import oe.g_2;
import oe.h_2;
import oe.l_2;
import oe.n_2;
import oe.t_2;
import oe.w_2;
import oe.y0;

public final class SequenceParams extends n_2 {
    public final oe.l_2 first;
    public final oe.l_2 second;
    public final oe.l_2 third;
    public final oe.l_2 optional;
    public final SeedHolder extra;

    public SequenceParams(w_2 seq) {
        // Sizes outside 3 to 5 raise IllegalArgumentException naming the size.
        if (seq.size() >= 3 && seq.size() <= 5) {
            Enumeration e = seq.z();
            this.first = oe.l_2.t(e.nextElement());
            this.second = oe.l_2.t(e.nextElement());
            this.third = oe.l_2.t(e.nextElement());

            g_2 temp = null;
            if (e.hasMoreElements()) {
                temp = (g_2) e.nextElement();
            }

            // If the fourth element is not an l_2, optional stays null and that element is treated
            // as the seed instead, so a four-element sequence can carry either one.
            if (temp != null && temp instanceof l_2) {
                this.optional = oe.l_2.t(temp);
                if (e.hasMoreElements()) {
                    temp = (g_2) e.nextElement();
                } else {
                    temp = null;
                }
            } else {
                this.optional = null;
            }

            if (temp != null) {
                t_2 seed = temp.e();
                SeedHolder holder = null;
                if (seed != null) {
                    w_2 temp2 = w_2.x(seed);
                    holder = new SeedHolder();
                    // The seed element must itself hold exactly two parts, seed bytes then length,
                    // or IllegalArgumentException is thrown.
                    if (temp2.size() != 2) {
                        throw new IllegalArgumentException("Bad sequence size: " + temp2.size());
                    } else {
                        holder.seed = c_2.x(temp2.y(0));
                        holder.length = oe.l_2.t(temp2.y(1));
                    }
                }
                this.extra = holder;
            } else {
                this.extra = null;
            }
        } else {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is converted by
     * w_2.x and then parsed.
     */
    public static SequenceParams getInstance(Object o) {
        if (o instanceof SequenceParams) {
            return (SequenceParams)o;
        } else {
            return o != null ? new SequenceParams(w_2.x(o)) : null;
        }
    }

    @Override
    public oe.t_2 e() {
        h_2 v = new h_2(5);
        v.a(this.first);
        v.a(this.second);
        v.a(this.third);
        if (this.optional != null) {
            v.a(this.optional);
        }
        if (this.extra != null) {
            v.a(this.extra);
        }
        y0 seqTemp = new y0(v, 0);
        seqTemp.d = -1;
        return seqTemp;
    }
}
