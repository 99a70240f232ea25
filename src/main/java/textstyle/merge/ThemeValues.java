package textstyle.merge;

import app.theme.a1_2;
import app.theme.b0_2;
import app.theme.c1_2;
import app.theme.d0_2;
import app.theme.e1_2;
import app.theme.g1_2;
import app.theme.h0_2;
import app.theme.i1_2;
import app.theme.j0_2;
import app.theme.k1_2;
import app.theme.l0_2;
import app.theme.m1_2;
import app.theme.o1_2;
import app.theme.q0_2;
import app.theme.q1_2;
import app.theme.s0_2;
import app.theme.u0_2;
import app.theme.v_2;
import app.theme.w0_2;
import app.theme.x_2;
import app.theme.y0;
import app.theme.z_2;

/**
 * Supplies one theme value per accessor; each of the 22 accessors returns a different app.theme
 * type.
 */
public interface ThemeValues {
    l0_2 a();

    j0_2 b();

    z_2 c();

    u0_2 d();

    g1_2 e();

    s0_2 f();

    m1_2 g();

    i1_2 h();

    y0 i();

    a1_2 j();

    x_2 k();

    d0_2 l();

    q0_2 m();

    k1_2 n();

    c1_2 o();

    h0_2 p();

    o1_2 q();

    v_2 r();

    w0_2 s();

    q1_2 t();

    e1_2 u();

    b0_2 v();
}
