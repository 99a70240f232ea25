/*
 * Wraps a secret key's bytes for one HAETAE parameter set, accepting only arrays exactly
 * secretKeySize long.
 */
package crypto.haetae;

import keyparams.AsymmetricKeyBase;

import org.bouncycastle.util.Arrays;

public final class SeedPrivateKeyParameters extends AsymmetricKeyBase {
    public final byte[] seedSecretKey;

    public SeedPrivateKeyParameters(HaetaeParams parameters, byte[] seedSecretKey) {
        super(parameters, true);
        if (seedSecretKey.length != parameters.secretKeySize) {
            throw new IllegalArgumentException("'seed_sk' has invalid length");
        }
        // Stored as a copy, so later edits to the caller's array leave the key unchanged.
        this.seedSecretKey = Arrays.clone(seedSecretKey);
    }
}
