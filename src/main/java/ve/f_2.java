/*
 * Serializes five public fields in the order a, b, c, d, e into an f0_2. Only d is wrapped first,
 * in an i0_2 built with fixed arguments, before it is added.
 */
package ve;

import oe.f0_2;
import oe.h_2;
import oe.i0_2;
import oe.l_2;
import oe.n_2;
import oe.t_2;
import oe.z0_2;

public final class f_2 extends n_2 implements b_2
{
    public l_2 a;
    public z0_2 b;
    public ng.l_2 c;
    public z0_2 d;
    public z0_2 e;

    @Override
    public final t_2 e() {
        final h_2 vector = new h_2(6);
        vector.a(this.a);
        vector.a(this.b);
        vector.a(this.c);
        final z0_2 d = this.d;
        vector.a(new i0_2(2, 128, 0, d, 1));
        vector.a(this.e);
        return new f0_2(vector);
    }
}
