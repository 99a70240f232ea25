/*
 * Builds extension fields over x from polynomial exponent lists once their form is checked.
 */
package math.gf2;

import java.math.BigInteger;

public abstract class IrreduciblePolynomials {
    /**
     * Bit i is the coefficient of x^i, so 2 is x and 3 is x+1.
     */
    public static final ConstantElement POLY_X = new ConstantElement(BigInteger.valueOf(2));
    public static final ConstantElement POLY_X_PLUS_1 = new ConstantElement(BigInteger.valueOf(3));

    public static ExtensionField fromExponents(int[] exponents) {
        // The exponents must start with 0, as in {0,1,4} for x^4+x+1, and an empty array throws
        // here.
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }

        for (int i = 1; i < exponents.length; i++) {
            // Equal or falling neighbours are rejected, so {0,3,3} fails.
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be monotonically increasing");
            }
        }

        return new ExtensionField(POLY_X, new Polynomial(exponents));
    }
}
