/*
 * Wraps public key bytes for one HAETAE parameter set; for HAETAE2 the array must be exactly 992
 * bytes, or the constructor throws IllegalArgumentException.
 */
package crypto.haetae;

import keyparams.AsymmetricKeyBase;

import org.bouncycastle.util.Arrays;

public final class SeedPublicKeyParameters extends AsymmetricKeyBase {
    public final byte[] publicKey;

    public SeedPublicKeyParameters(HaetaeParams parameters, byte[] publicKey) {
        super(parameters, false);
        if (publicKey.length != parameters.publicKeySize) {
            throw new IllegalArgumentException("'p' has invalid length");
        }
        // Copied, so the caller can't alter the stored key afterwards.
        this.publicKey = Arrays.clone(publicKey);
    }
}
