/*
 * Static lookup tables for two named curves, wapip192v1 and sm2p256v1. curvesByName maps each
 * name, passed through Strings.c, to its CurveRegistry key. curveNames maps the key back to the
 * name, and curveParams maps the key to its CurveParamsTemplate. toBigInteger parses hex as a
 * non-negative number.
 */
package crypto.curves;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.util.Strings;

import digest.Digest;
import curveparams.CurveParamsTemplate;
import codec.hex.HexCodec;

public abstract class CurveTable {
    public static final Hashtable curveNames;
    public static final Hashtable curveParams;
    public static final Hashtable curvesByName;

    static {
        CurveParamsTemplate param_sm2p256v1 = new CurveParamsTemplate(13);
        CurveParamsTemplate param_wapip192v1 = new CurveParamsTemplate(14);
        curvesByName = new Hashtable();
        Hashtable hashtable = new Hashtable();
        // curveParams and the local hashtable are the same object, so the puts through hashtable
        // below fill curveParams.
        curveParams = hashtable;
        curveNames = new Hashtable();
        Digest key1 = CurveRegistry.wapip192v1;
        curvesByName.put(Strings.c("wapip192v1"), key1);
        curveNames.put(key1, "wapip192v1");
        hashtable.put(key1, param_wapip192v1);

        // key1 is reused for the second curve, whose three entries mirror the first.
        key1 = CurveRegistry.sm2p256v1;
        curvesByName.put(Strings.c("sm2p256v1"), key1);
        curveNames.put(key1, "sm2p256v1");
        hashtable.put(key1, param_sm2p256v1);
    }

    public static BigInteger toBigInteger(String hex) {
        // Signum 1 reads the decoded bytes as a positive magnitude, so a leading high bit does not
        // make the value negative; "FF" gives 255, not -1.
        return new BigInteger(1, HexCodec.decodeString(hex));
    }
}
