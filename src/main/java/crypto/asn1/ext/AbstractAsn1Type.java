/*
 * Empty abstract base that extends Asn1Object and adds no members.
 */
package crypto.asn1.ext;

import asn1.Asn1Object;

public abstract class AbstractAsn1Type extends Asn1Object {
}
