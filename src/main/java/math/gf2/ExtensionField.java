/*
 * Extension-field element built from a base element and a polynomial. Its value is the base's
 * value, and its degree is the base degree times the polynomial's highest exponent. Equality needs
 * both parts to be equal.
 */
package math.gf2;

import java.math.BigInteger;

public final class ExtensionField implements GF2Element
{
    public final GF2Element base;
    public final Polynomial polynomial;

    public ExtensionField(ConstantElement base, Polynomial polynomial)
    {
        this.base = base;
        this.polynomial = polynomial;
    }

    @Override
    public final int getDegree()
    {
        // The last exponent is taken as the highest, which fromExponents ensures. Example: base
        // degree 1 and {0,1,4} give degree 4.
        return base.getDegree() * polynomial.exponents[polynomial.exponents.length - 1];
    }

    @Override
    public final BigInteger getValue()
    {
        return base.getValue();
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof ExtensionField))
        {
            return false;
        }
        ExtensionField other = (ExtensionField) o;
        return base.equals(other.base) && polynomial.equals(other.polynomial);
    }

    @Override
    public final int hashCode()
    {
        // Rotating the polynomial's hash keeps equal hashes from cancelling to zero in the XOR.
        return base.hashCode() ^ Integer.rotateLeft(polynomial.hashCode(), 16);
    }
}
