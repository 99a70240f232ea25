/*
 * Abstract base with two final ints fixed at construction; subclasses supply the single abstract
 * method a(b_2).
 */
package v5;

import androidx.sqlite.db.framework.b_2;

public abstract class a_2 {
    public final int a;
    public final int b;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public abstract void a(b_2 db);
}
