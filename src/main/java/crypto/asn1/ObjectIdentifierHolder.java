/*
 * Holds one t_2 value and returns it from e(). The constructors accept a t_2, a q_2, or an
 * EncodableParams whose e() result is stored; the no-argument form stores t0_2.b.
 */
package crypto.asn1;

import oe.n_2;
import oe.q_2;
import oe.t0_2;
import oe.t_2;

public final class ObjectIdentifierHolder extends n_2 implements oe.f_2 {
    public oe.t_2 value;

    public ObjectIdentifierHolder() {
        this.value = t0_2.b;
    }

    public ObjectIdentifierHolder(t_2 value) {
        this.value = value;
    }

    public ObjectIdentifierHolder(EncodableParams v) {
        this.value = null;
        this.value = v.e();
    }

    public ObjectIdentifierHolder(q_2 value) {
        this.value = value;
    }

    /**
     * Null and existing holders are returned unchanged and a t_2 is wrapped. A byte[] is parsed
     * with t_2.q and wrapped, and a parse failure is rethrown with an "unable to parse" message.
     * Any other type raises IllegalArgumentException.
     */
    public static ObjectIdentifierHolder getInstance2(Object obj) {
        if (obj != null && !(obj instanceof ObjectIdentifierHolder)) {
            if (obj instanceof t_2) {
                return new ObjectIdentifierHolder((t_2)obj);
            } else if (obj instanceof byte[]) {
                try {
                    return new ObjectIdentifierHolder(t_2.q((byte[]) obj));
                } catch (Exception e) {
                    throw org.bouncycastle.util.d_2.r("unable to parse encoded data", e);
                }
            } else {
                throw new IllegalArgumentException("unknown object in getInstance()");
            }
        } else {
            return (ObjectIdentifierHolder)obj;
        }
    }

    @Override
    public oe.t_2 e() {
        return this.value;
    }
}
