/*
 * Wraps an array holding a single GeneralName. The array is encoded as a DER sequence of its
 * elements and printed as a header followed by one indented line per name.
 */
package crypto.asn1.ext;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.DerSequence;

public final class GeneralNames
        extends Asn1Object
{
    public final GeneralName[] names;

    public GeneralNames(
            GeneralName name)
    {
        this.names = new GeneralName[] { name };
    }

    @Override
    public final Asn1Primitive toPrimitive()
    {
        return new DerSequence(names, 0);
    }

    @Override
    public final String toString()
    {
        StringBuilder buffer = new StringBuilder();
        // The header and each name line end with the separator string taken from h_2.a.
        String sep = org.bouncycastle.util.h_2.a;

        buffer.append("GeneralNames:");
        buffer.append(sep);

        for (int i = 0; i != names.length; i++)
        {
            buffer.append("    ");
            buffer.append(names[i]);
            buffer.append(sep);
        }
        return buffer.toString();
    }
}
