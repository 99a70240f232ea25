/*
 * Wraps an eight-limb value as a field element and implements the arithmetic methods of eg.j by
 * calling Curve25519Field on fresh result arrays, so operands are not modified and each result is
 * a new element. Operations that take another element cast it to Curve25519FieldElement, so mixing
 * element types fails with ClassCastException. Q is computed from Curve25519Field.modulus by the
 * same v_2.O0 call that C() applies to value.
 */
package app.crypto.curve25519;

import androidx.window.area.f_2;

import eg.j;
import eg.z_2;

import java.math.BigInteger;

import kotlin.reflect.v_2;

public final class Curve25519FieldElement extends j {

    public static final BigInteger Q = v_2.O0(Curve25519Field.modulus);

    public static final int[] MODULUS_CONSTANT = {1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713, 1338105611, 730014848};

    public int[] value;

    public Curve25519FieldElement(BigInteger bigInteger) {
        super(4);

        // Accepts only 0 <= bigInteger < Q; null, negative or too-large input throws before any
        // conversion.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(Q) >= 0) {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }

        int[] x = v_2.x(bigInteger);
        // The limbs from v_2.x are passed to v_2.M0 for as long as v_2.f0 reports true against
        // modulus, and are then stored.
        while (true) {
            int[] modulus = Curve25519Field.modulus;
            if (!v_2.f0(x, modulus)) {
                value = x;
                return;
            }

            v_2.M0(modulus, x);
        }
    }

    public Curve25519FieldElement(int[] value) {
        super(4);
        // The array is stored as given, so later writes to it by the caller change this element.
        this.value = value;
    }

    public Curve25519FieldElement(int type) {
        super(type);
    }

    @Override
    public final z_2 A(z_2 element) {
        int[] result = new int[8];
        int[] other = ((Curve25519FieldElement)element).value;
        Curve25519Field.subtract(this.value, other, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final boolean B() {
        int[] val = this.value;
        return v_2.F(val) == 1;
    }

    @Override
    public final BigInteger C() {
        return v_2.O0(value);
    }

    @Override
    public final z_2 a(z_2 element) {
        int[] result = new int[8];
        int[] other = ((Curve25519FieldElement)element).value;
        v_2.c(this.value, other, result);

        if (v_2.f0(result, Curve25519Field.modulus)) {
            Curve25519Field.subtractModulus(result);
        }

        return new Curve25519FieldElement(result);
    }

    @Override
    public final z_2 b() {
        int[] result = new int[8];

        int[] val = this.value;
        androidx.compose.foundation.draganddrop.a_2.H(8, val, result);

        if (v_2.f0(result, Curve25519Field.modulus)) {
            Curve25519Field.subtractModulus(result);
        }

        return new Curve25519FieldElement(result);
    }

    @Override
    public final z_2 e(z_2 element) {
        int[] result = new int[8];
        int[] c = ((Curve25519FieldElement)element).value;
        // e multiplies this element by the value that l() would produce for the argument, sharing
        // the f_2.k step with l().
        f_2.k(Curve25519Field.modulus, c, result);
        Curve25519Field.multiply(result, this.value, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Curve25519FieldElement)) {
            return false;
        }
        Curve25519FieldElement fieldElement = (Curve25519FieldElement)object;
        // Equality compares limb arrays only, and only against other Curve25519FieldElement
        // instances.
        return v_2.u(this.value, fieldElement.value);
    }

    @Override
    public final int hashCode() {
        int[] val = this.value;
        // Q is the same for every instance, so the hash varies only with the limbs, which keeps it
        // consistent with equals.
        return Q.hashCode() ^ org.bouncycastle.util.d_2.o(8, val);
    }

    @Override
    public final int i() {
        return Q.bitLength();
    }

    @Override
    public final z_2 l() {
        int[] result = new int[8];
        int[] c = this.value;
        f_2.k(Curve25519Field.modulus, c, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final boolean n() {
        int[] val = this.value;
        return v_2.k0(val);
    }

    @Override
    public final boolean o() {
        int[] val = this.value;
        return v_2.q0(val);
    }

    @Override
    public final z_2 r(z_2 element) {
        int[] result = new int[8];
        int[] other = ((Curve25519FieldElement)element).value;
        Curve25519Field.multiply(this.value, other, result);
        return new Curve25519FieldElement(result);
    }

    @Override
    public final z_2 v() {
        int[] result = new int[8];

        int[] val = this.value;
        // The a_2.s result on the limbs picks the second operand of v_2.K0: modulus is used for
        // both operands when that result is nonzero, and modulus and the value otherwise.
        int s = androidx.compose.foundation.draganddrop.a_2.s(8, val);

        int[] modulus = Curve25519Field.modulus;

        if (s != 0) {
            v_2.K0(modulus, modulus, result);
        } else {
            v_2.K0(modulus, val, result);
        }

        return new Curve25519FieldElement(result);
    }

    @Override
    public final z_2 w() {
        int[] base = this.value;
        // Inputs for which v_2.q0 or v_2.k0 holds, the same tests that o() and n() use, are
        // returned unchanged.
        if (v_2.q0(base) || v_2.k0(base)) {
            return this;
        }

        // A fixed chain of squarings and multiplications raises base to one fixed power and leaves
        // the candidate in t1.
        int[] t1 = new int[8];
        Curve25519Field.square(base, t1);
        Curve25519Field.multiply(t1, base, t1);
        Curve25519Field.square(t1, t1);
        Curve25519Field.multiply(t1, base, t1);
        int[] t2 = new int[8];
        Curve25519Field.square(t1, t2);
        Curve25519Field.multiply(t2, base, t2);
        int[] t22 = new int[8];
        Curve25519Field.squareN(3, t2, t22);
        Curve25519Field.multiply(t22, t1, t22);
        Curve25519Field.squareN(4, t22, t1);
        Curve25519Field.multiply(t1, t2, t1);
        Curve25519Field.squareN(4, t1, t22);
        Curve25519Field.multiply(t22, t2, t22);
        Curve25519Field.squareN(15, t22, t2);
        Curve25519Field.multiply(t2, t22, t2);
        Curve25519Field.squareN(30, t2, t22);
        Curve25519Field.multiply(t22, t2, t22);
        Curve25519Field.squareN(60, t22, t2);
        Curve25519Field.multiply(t2, t22, t2);
        Curve25519Field.squareN(11, t2, t22);
        Curve25519Field.multiply(t22, t1, t22);
        Curve25519Field.squareN(120, t22, t1);
        Curve25519Field.multiply(t1, t2, t1);
        Curve25519Field.square(t1, t1);
        // t2 is t1 squared; when it equals base, t1 is a square root of base and is returned.
        Curve25519Field.square(t1, t2);

        if (v_2.u(base, t2)) {
            return new Curve25519FieldElement(t1);
        }

        int[] mc = MODULUS_CONSTANT;
        // Otherwise the candidate is multiplied by MODULUS_CONSTANT and checked again in the same
        // way; null is returned when neither candidate squares to base.
        Curve25519Field.multiply(t1, mc, t1);
        Curve25519Field.square(t1, t2);

        if (v_2.u(base, t2)) {
            return new Curve25519FieldElement(t1);
        }

        return null;
    }

    @Override
    public final z_2 x() {
        int[] result = new int[8];

        int[] val = this.value;
        Curve25519Field.square(val, result);

        return new Curve25519FieldElement(result);
    }
}
