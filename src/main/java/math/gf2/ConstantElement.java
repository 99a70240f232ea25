/*
 * Field element holding a fixed BigInteger whose degree is always 1. Equality and hashing use the
 * value only, so instances with equal numbers are interchangeable as map keys.
 */
package math.gf2;

import java.math.BigInteger;

public final class ConstantElement implements GF2Element
{
    public final BigInteger value;

    public ConstantElement(BigInteger value)
    {
        this.value = value;
    }

    @Override
    public final int getDegree()
    {
        return 1;
    }

    @Override
    public final BigInteger getValue()
    {
        return value;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof ConstantElement))
        {
            return false;
        }

        ConstantElement otherInteger = (ConstantElement) o;
        return value.equals(otherInteger.value);
    }

    @Override
    public final int hashCode()
    {
        return value.hashCode();
    }
}
