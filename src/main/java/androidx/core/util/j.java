/*
 * Callback contract of twenty-four members: setters taking booleans, ints or a float, int and
 * boolean getters, a member taking a ViewGroup, one taking a Runnable with an int, and two taking
 * a Canvas with either bounds or an i_2.
 */
package androidx.core.util;

import android.graphics.Canvas;
import android.view.ViewGroup;

public interface j {
    void a(boolean value);

    int b();

    void c(boolean value);

    void d(int first, int second, boolean flag);

    void e(ViewGroup parent);

    void f(float value);

    void g(boolean first, boolean second, boolean third);

    boolean h();

    void i(Runnable action, int value);

    int j();

    void k();

    int l();

    void m(int value);

    void n(int value);

    void o(boolean value);

    void p(boolean value);

    void q(boolean value);

    float r();

    void s(int value);

    void t(Canvas canvas, int left, int top, int right, int bottom);

    void u(boolean value);

    void v(boolean value);

    void w(Canvas canvas, i_2 info);

    void x();
}
