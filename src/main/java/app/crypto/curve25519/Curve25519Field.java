/*
 * Arithmetic on field elements held as eight 32-bit limbs, least significant first. multiply and
 * square build a 16-limb product in a fresh scratch array and only then call reduce, so the output
 * array may be the same as an input. reduce, multiplyByInt and negate end with the same step: when
 * v_2.f0 reports true for the result against modulus, subtractModulus is applied once.
 */
package app.crypto.curve25519;

import kotlin.reflect.v_2;

public abstract class Curve25519Field {

    public static final int[] modulus = {-19, -1, -1, -1, -1, -1, -1, Integer.MAX_VALUE};
    public static final int[] wideModulus = {361, 0, 0, 0, 0, 0, 0, 0, -19, -1, -1, -1, -1, -1, -1, 1073741823};

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = new int[16];
        v_2.u0(x, y, tt);
        reduce(tt, z);
    }

    public static void reduce(int[] xx, int[] z) {
        int xx07 = xx[7];

        // Shifts the upper half up by one bit into z.
        int i = 0;
        int xx08 = xx07;
        while (true) {
            if (i >= 8) {
                break;
            }

            int xx_i = xx[8 + i];
            z[i] = xx08 >>> 31 | xx_i << 1;
            ++i;
            xx08 = xx_i;
        }

        // Folds the shifted upper half back in, multiplied by 19, onto the lower half.
        long m = 19 & 0xffffffffL;

        long c = (z[0] & 0xffffffffL) * m + (xx[0] & 0xffffffffL);
        z[0] = (int)c;
        c >>>= 32;

        c += (z[1] & 0xffffffffL) * m + (xx[1] & 0xffffffffL);
        z[1] = (int)c;
        c >>>= 32;

        c += (z[2] & 0xffffffffL) * m + (xx[2] & 0xffffffffL);
        z[2] = (int)c;
        c >>>= 32;

        c += (z[3] & 0xffffffffL) * m + (xx[3] & 0xffffffffL);
        z[3] = (int)c;
        c >>>= 32;

        c += (z[4] & 0xffffffffL) * m + (xx[4] & 0xffffffffL);
        z[4] = (int)c;
        c >>>= 32;

        c += (z[5] & 0xffffffffL) * m + (xx[5] & 0xffffffffL);
        z[5] = (int)c;
        c >>>= 32;

        c += (z[6] & 0xffffffffL) * m + (xx[6] & 0xffffffffL);
        z[6] = (int)c;
        c >>>= 32;

        c += (z[7] & 0xffffffffL) * m + (xx[7] & 0xffffffffL);

        int z71 = (int)c;
        z[7] = z71;
        int carry = (int)(c >>> 32);

        // Bit 31 of the new z[7] and the carry out lie at bit 255 and above. Bit 255 of xx was
        // already counted in the shifted half through xx08, so it is subtracted here. The
        // remainder times 19 is folded in again, while z[7] keeps only its low 31 bits.
        z[7] = androidx.compose.foundation.draganddrop.a_2.h(7, ((z71 >>> 31) - (xx07 >>> 31) + (carry << 1)) * 19, z) + (0x7FFFFFFF & z71);

        if (v_2.f0(z, modulus)) {
            subtractModulus(z);
        }
    }

    public static void multiplyByInt(int x, int[] z) {
        int z7 = z[7];
        z[7] = androidx.compose.foundation.draganddrop.a_2.h(7, (x << 1 | z7 >>> 31) * 19, z) + (z7 & 0x7FFFFFFF);

        if (v_2.f0(z, modulus)) {
            subtractModulus(z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[16];
        v_2.H0(x, tt);
        reduce(tt, z);
    }

    /**
     * Squares n times, giving x to the power 2^n, so n = 3 yields x^8; because the count is
     * checked after the first reduce, an n of 0 or less still squares once.
     */
    public static void squareN(int n, int[] x, int[] z) {
        int[] tt = new int[16];
        v_2.H0(x, tt);
        do {
            reduce(tt, z);
            if (--n <= 0) {
                return;
            }
            v_2.H0(z, tt);
        }
        while (true);
    }

    public static void subtractModulus(int[] z) {
        // Adds 19 and removes bit 255 from the top limb. For z equal to modulus, z[0] is
        // 0xFFFFFFED, and adding 19 gives 2^32, so z[0] becomes 0 and a carry of 1 is passed up.
        long c = 19 + (z[0] & 0xffffffffL);
        z[0] = (int)c;
        c >>= 32;

        if (c != 0) {
            c = androidx.compose.foundation.draganddrop.a_2.J(7, 1, z);
        }
        z[7] = (int)(c - 0x80000000L + (z[7] & 0xffffffffL));
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (v_2.K0(x, y, z) != 0) {
            long c = (z[0] & 0xffffffffL) - 0x13L;
            z[0] = (int)c;
            c >>= 32;

            if (c != 0) {
                c = androidx.compose.foundation.draganddrop.a_2.p(7, 1, z);
            }
            z[7] = (int)(c + 0x80000000L + (0xffffffffL & z[7]));
        }
    }

    public static void negate(int[] x, int[] z) {
        androidx.compose.foundation.draganddrop.a_2.f0(8, 0, x, z);
        if (v_2.f0(z, modulus)) {
            subtractModulus(z);
        }
    }
}
