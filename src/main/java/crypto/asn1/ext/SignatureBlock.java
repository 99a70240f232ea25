/*
 * Holds an algorithm record followed by a bit string. A block is parsed from a two-element
 * sequence or built from a bit string, from raw octets, or from the DER encoding of another ASN.1
 * object. getPayload parses the bit string's octets back into an ASN.1 primitive, so an object
 * stored through the Asn1Object constructor can be read back.
 */
package crypto.asn1.ext;

import java.io.IOException;
import java.util.Enumeration;

import asn1.Asn1BitString;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.BufferOutputStream;
import asn1.DerBitString;
import asn1.DerSequence;

public final class SignatureBlock
        extends Asn1Object
{
    public Asn1BitString signature;
    public ExtensionRecord algorithm;

    public static SignatureBlock getInstance(
            Object  o)
    {
        if (o instanceof SignatureBlock)
        {
            return (SignatureBlock)o;
        }
        else if (o != null)
        {
            return new SignatureBlock(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    public SignatureBlock(
            ExtensionRecord algorithm,
            Asn1BitString  signature)
    {
        this.signature = signature;
        this.algorithm = algorithm;
    }

    public SignatureBlock(
            ExtensionRecord algorithm, Asn1Object obj)
            throws IOException
    {
        // The object is converted to DER form first, so the length computed next matches the bytes
        // that encode writes.
        Asn1Primitive t = obj.toPrimitive().toDerForm();

        // preallocate the buffer from the encoded length
        byte[] encoding = new byte[t.encodedLength(true)];
        BufferOutputStream aos = new BufferOutputStream(encoding);

        t.encode(aos);

        // Checks that encoding filled exactly the preallocated buffer; a shorter write would
        // otherwise leave trailing zero bytes in the signature.
        if (aos.position != encoding.length)
        {
            throw new IllegalStateException("encoded length did not match actual encoding");
        }

        this.signature = new DerBitString(encoding);
        this.algorithm = algorithm;
    }

    public SignatureBlock(
            ExtensionRecord algorithm,
            byte[]          signatureOctets)
    {
        this.signature = new DerBitString(signatureOctets, 0);
        this.algorithm = algorithm;
    }

    private SignatureBlock(
            Asn1Sequence seq)
    {
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        // Order matters: the algorithm record is read first, then the bit string.
        this.algorithm = ExtensionRecord.getInstance(e.nextElement());
        this.signature = Asn1BitString.getInstance(e.nextElement());
    }

    @Override
    public final Asn1Primitive toPrimitive()
    {
        return new DerSequence(algorithm, signature);
    }

    /**
     * Throws IOException if the signature's octets do not form a valid ASN.1 encoding.
     */
    public final Asn1Primitive getPayload()
            throws IOException
    {
        return Asn1Primitive.fromByteArray(signature.getOctets());
    }

    public SignatureBlock()
    {
    }
}
