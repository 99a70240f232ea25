/*
 * Pairs a seed with a length, and e() returns both together.
 */
package crypto.asn1;

import oe.n0_2;
import oe.n_2;
import oe.y0;

public final class SeedHolder extends n_2 {
    public oe.c_2 seed;
    public oe.l_2 length;

    public SeedHolder() {
    }

    public SeedHolder(byte[] seed, int length) {
        // A null seed is rejected; the no-argument constructor leaves both fields null for callers
        // such as SequenceParams to fill.
        if (seed == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        } else {
            this.seed = new n0_2(seed, 0);
            this.length = oe.l_2.G(length);
        }
    }

    @Override
    public oe.t_2 e() {
        return new y0(this.seed, this.length);
    }
}
