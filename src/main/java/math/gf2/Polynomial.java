/*
 * Polynomial held as its list of exponents. It copies the caller's array, so later edits to that
 * array don't reach it, and it compares and hashes by content.
 */
package math.gf2;

import java.util.Arrays;

public final class Polynomial
{
    public final int[] exponents;

    public Polynomial(int[] exponents)
    {
        this.exponents = exponents.clone();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof Polynomial))
        {
            return false;
        }

        return Arrays.equals(exponents, ((Polynomial) obj).exponents);
    }

    @Override
    public final int hashCode()
    {
        // This content-based hash matches Arrays.equals, so equal exponent lists hash alike.
        return org.bouncycastle.util.Arrays.hashCode(exponents);
    }
}
