/*
 * Pairs an object identifier with an optional value. A record is parsed from a one- or two-element
 * sequence and encoded as a DER sequence that leaves out the value when it is null.
 */
package crypto.asn1.ext;

import asn1.Asn1Encodable;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.ObjectIdentifier;

public final class ExtensionRecord
    extends Asn1Object
{
    public final ObjectIdentifier oid;
    public Asn1Encodable value;

    public static ExtensionRecord getInstance(
            Object  o)
    {
        if (o instanceof ExtensionRecord)
        {
            return (ExtensionRecord)o;
        }
        else if (o != null)
        {
            return new ExtensionRecord(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public ExtensionRecord(
            ObjectIdentifier oid)
    {
        this.oid = oid;
    }

    public ExtensionRecord(
            ObjectIdentifier  oid,
            Asn1Encodable value)
    {
        this.oid = oid;
        this.value = value;
    }

    public ExtensionRecord(
            Asn1Sequence seq)
    {
        // Accepts one or two elements; for example, a sequence holding only an identifier gives a
        // record with oid set and value null.
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.oid = ObjectIdentifier.getInstance(seq.getObjectAt(0));

        this.value = (seq.size() == 2) ? seq.getObjectAt(1) : null;
    }

    @Override
    public final Asn1Primitive toPrimitive()
    {
        EncodableVector v = new EncodableVector(2);

        v.add(oid);

        // Leaving out a null value keeps encoding and parsing symmetric: a record built with only
        // an oid encodes to a one-element sequence and parses back the same way.
        if (value != null)
        {
            v.add(value);
        }

        DerSequence seq = new DerSequence(v, 0);
        seq.cachedLength = -1;
        return seq;
    }
}
