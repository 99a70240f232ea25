package crypto.asn1.ext;

import asn1.Asn1Object;

/**
 * Empty abstract base that extends Asn1Object and adds no members.
 */
public abstract class ExtensionStructure extends Asn1Object {
}
