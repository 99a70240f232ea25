/*
 * Holds the three integers p, q and g. It is built either from BigIntegers or by parsing a
 * three-element sequence, and it is encoded back as a DER sequence in the same p, q, g order.
 */
package crypto.asn1.ext;

import java.math.BigInteger;
import java.util.Enumeration;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;

public final class DssParameters
    extends Asn1Object
{
    public Asn1Integer p;
    public Asn1Integer q;
    public Asn1Integer g;

    public DssParameters(
            BigInteger p,
            BigInteger q,
            BigInteger g)
    {
        this.p = new Asn1Integer(p);
        this.q = new Asn1Integer(q);
        this.g = new Asn1Integer(g);
    }

    /**
     * Returns the argument unchanged if it is already a DssParameters and null for null; otherwise
     * it parses the argument as a sequence, which throws if the sequence does not have exactly
     * three elements.
     */
    public static DssParameters getInstance(
            Object  o)
    {
        if (o instanceof DssParameters)
        {
            return (DssParameters)o;
        }
        else if (o != null)
        {
            return new DssParameters(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    private DssParameters(
            Asn1Sequence seq)
    {
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        // Elements are read by position: first p, then q, then g.
        Enumeration e = seq.getObjects();
        p = Asn1Integer.getInstance(e.nextElement());
        q = Asn1Integer.getInstance(e.nextElement());
        g = Asn1Integer.getInstance(e.nextElement());
    }

    @Override
    public final Asn1Primitive toPrimitive()
    {
        EncodableVector v = new EncodableVector(3);

        v.add(p);
        v.add(q);
        v.add(g);

        DerSequence seq = new DerSequence(v, 0);
        // The cached length on the new sequence is set to -1 before the sequence is returned.
        seq.cachedLength = -1;
        return seq;
    }

    public DssParameters()
    {
    }
}
