/*
 * Wrapper whose e() returns the data field as set, or null if it was never assigned.
 */
package crypto.asn1;

import oe.n_2;

public final class AsnWrapper extends n_2 {
    public oe.l_2 data;

    public AsnWrapper() {
    }

    @Override
    public oe.t_2 e() {
        return data;
    }
}
