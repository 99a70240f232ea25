/*
 * Maps an ASN.1 SEQUENCE holding a version of 0 followed by two octet strings to and from its two
 * byte-array fields. The decoding constructor reads elements 0 to 2 in order, and toPrimitive
 * rebuilds the same three-element sequence.
 */
package app.crypto;

import java.math.BigInteger;

import asn1.OctetStringElement;
import asn1.SequenceElement;
import asn1.PrimitiveValue;
import asn1.SequenceValue;

public final class ByteArrayPairSequence extends asn1.Asn1Element {
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public ByteArrayPairSequence(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = org.bouncycastle.util.d_2.b(firstBytes);
        this.secondBytes = org.bouncycastle.util.d_2.b(secondBytes);
    }

    public ByteArrayPairSequence(SequenceValue sequence) {
        // The version is checked before either octet string is read, so any version other than 0
        // fails with IllegalArgumentException.
        if (!asn1.IntegerValue.from(sequence.elementAt(0)).hasValue(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.firstBytes = org.bouncycastle.util.d_2.b(asn1.OctetStringValue.from(sequence.elementAt(1)).octets);
        this.secondBytes = org.bouncycastle.util.d_2.b(asn1.OctetStringValue.from(sequence.elementAt(2)).octets);
    }

    @Override
    public final PrimitiveValue toPrimitive() {
        asn1.ElementVector elements = new asn1.ElementVector();
        // Always writing 0 matches the only version the decoding constructor accepts, so encoded
        // output decodes again.
        elements.add(new asn1.IntegerValue(0L));
        elements.add(new OctetStringElement(this.firstBytes));
        elements.add(new OctetStringElement(this.secondBytes));
        SequenceElement seq = new SequenceElement(elements);
        seq.cachedLength = -1;
        return seq;
    }
}
