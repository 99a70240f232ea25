/*
 * Creates a fixed series of certificate extension object identifiers when the class loads, and
 * keeps five of them in public fields. Most are constructed and interned in place. Class loading
 * also reads a field of AttributeOids partway through, so that class is initialized during this
 * block.
 */
package crypto.asn1.ext;

import asn1.Asn1Object;
import asn1.ObjectIdentifier;
import oid.OidFactory;

public abstract class ExtensionOids extends Asn1Object {

    public static final ObjectIdentifier keyUsage;
    public static final ObjectIdentifier subjectAltName;
    public static final ObjectIdentifier issuerAltName;
    public static final ObjectIdentifier basicConstraints;
    public static final ObjectIdentifier extendedKeyUsage;

    // identifiers without a field are still created and interned, in this order
    static {
        new ObjectIdentifier("2.5.29.9").intern();
        new ObjectIdentifier("2.5.29.14").intern();
        // Each field keeps the value that intern returns rather than the freshly constructed
        // object.
        keyUsage = new ObjectIdentifier("2.5.29.15").intern();
        new ObjectIdentifier("2.5.29.16").intern();
        subjectAltName = new ObjectIdentifier("2.5.29.17").intern();
        // These two identifiers are obtained from OidFactory.create instead of being constructed
        // and interned here.
        issuerAltName = OidFactory.create("2.5.29.18");
        basicConstraints = OidFactory.create("2.5.29.19");
        new ObjectIdentifier("2.5.29.20").intern();
        new ObjectIdentifier("2.5.29.21").intern();
        new ObjectIdentifier("2.5.29.23").intern();
        new ObjectIdentifier("2.5.29.24").intern();
        new ObjectIdentifier("2.5.29.27").intern();
        new ObjectIdentifier("2.5.29.28").intern();
        new ObjectIdentifier("2.5.29.29").intern();
        new ObjectIdentifier("2.5.29.30").intern();
        new ObjectIdentifier("2.5.29.31").intern();
        new ObjectIdentifier("2.5.29.32").intern();
        new ObjectIdentifier("2.5.29.33").intern();
        new ObjectIdentifier("2.5.29.35").intern();
        new ObjectIdentifier("2.5.29.36").intern();
        extendedKeyUsage = new ObjectIdentifier("2.5.29.37").intern();
        new ObjectIdentifier("2.5.29.46").intern();
        new ObjectIdentifier("2.5.29.54").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.1").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.11").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.12").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.2").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.3").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.4").intern();
        new ObjectIdentifier("2.5.29.56").intern();
        ObjectIdentifier protectionOid = AttributeOids.algorithmProtection;
        new ObjectIdentifier("2.5.29.55").intern();
        new ObjectIdentifier("2.5.29.60").intern();
        new ObjectIdentifier("2.5.29.72").intern();
        new ObjectIdentifier("2.5.29.73").intern();
        new ObjectIdentifier("2.5.29.74").intern();
        // Unlike the entries above it, this identifier is constructed but not interned.
        new ObjectIdentifier("2.16.840.1.114027.80.6.1");
    }
}
