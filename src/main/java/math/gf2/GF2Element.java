/*
 * Shared view of a field element: its numeric value and its degree.
 */
package math.gf2;

import java.math.BigInteger;

public interface GF2Element
{
    BigInteger getValue();

    int getDegree();
}
