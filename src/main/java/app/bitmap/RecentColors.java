/*
 * Serves several roles chosen by constructor: up to six recent picker colors read from
 * preferences, a source of random bytes, a computation that feeds a prefix, key and address to an
 * object and reads its output, and a progress callback. The single source field holds a different
 * object for each role, and each method casts it to the type it needs, so a method called on an
 * instance built for another role throws ClassCastException. keyLength is reused in the same way:
 * a color count, a bit length, a byte length or the second progress value.
 */
package app.bitmap;

import android.content.SharedPreferences;

import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.SP800SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandom;

import entropy.EntropySource;
import entropy.RandomSource;
import callback.ResultCallback;
import hash.Digest;
import util.async.AddressField;
import xof.ExtendableDigest;
import app.util3.PreferenceStores;

public final class RecentColors implements EntropySource, ResultCallback {
    public final Object source;
    public int keyLength;

    public RecentColors(int keyLength, Digest digest) {
        // The null check runs before source is built from the digest.
        if (digest == null) {
            throw new NullPointerException("digest == null");
        }
        this.source = org.bouncycastle.pqc.crypto.xmss.c_2.a(digest);
        this.keyLength = keyLength;
    }

    public RecentColors(Object source, int keyLength) {
        this.source = source;
        this.keyLength = keyLength;
    }

    // Loads up to six saved HSV colors; keyLength holds how many were found
    public RecentColors() {
        // Eighteen floats hold six colors as hue, saturation, value triples; color n uses slots
        // 3(n-1) to 3(n-1)+2.
        this.source = new float[18];
        // Only each _h key is checked for presence, and reading stops at the first missing one.
        // Example: with colors 1, 2 and 4 saved, keyLength is 2, color 4 is not read and slots 6
        // to 17 stay 0.0. With none saved, keyLength stays 0.
        if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color1_h")) {
            ((float[]) this.source)[0] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color1_h");
            ((float[]) this.source)[1] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color1_s");
            ((float[]) this.source)[2] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color1_v");
            this.keyLength = 1;
            if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color2_h")) {
                ((float[]) this.source)[3] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color2_h");
                ((float[]) this.source)[4] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color2_s");
                ((float[]) this.source)[5] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color2_v");
                this.keyLength = 2;
                if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color3_h")) {
                    ((float[]) this.source)[6] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color3_h");
                    ((float[]) this.source)[7] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color3_s");
                    ((float[]) this.source)[8] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color3_v");
                    this.keyLength = 3;
                    if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color4_h")) {
                        ((float[]) this.source)[9] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color4_h");
                        ((float[]) this.source)[10] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color4_s");
                        ((float[]) this.source)[11] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color4_v");
                        this.keyLength = 4;
                        if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color5_h")) {
                            ((float[]) this.source)[12] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color5_h");
                            ((float[]) this.source)[13] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color5_s");
                            ((float[]) this.source)[14] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color5_v");
                            this.keyLength = 5;
                            if (((SharedPreferences) PreferenceStores.penUpPrefs.prefs).contains("key_picker_recent_color6_h")) {
                                ((float[]) this.source)[15] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color6_h");
                                ((float[]) this.source)[16] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color6_s");
                                ((float[]) this.source)[17] = PreferenceStores.penUpPrefs.getFloat("key_picker_recent_color6_v");
                                this.keyLength = 6;
                            }
                        }
                    }
                }
            }
        }
    }

    public RecentColors(int keyLength, AddressField[] addrFields) {
        this.keyLength = keyLength;
        this.source = addrFields;
    }

    @Override
    public byte[] generateRandomBytes() {
        // Output is the bit count rounded up to whole bytes: 256 bits give 32 bytes, 12 bits give
        // 2. SP800SecureRandom and X931SecureRandom are read with nextBytes; any other
        // SecureRandom is asked for generateSeed.
        SecureRandom secureRandom = ((RandomSource) this.source).secureRandom;
        boolean isDrbg = secureRandom instanceof SP800SecureRandom;
        int bits = this.keyLength;
        if (!isDrbg && !(secureRandom instanceof X931SecureRandom)) {
            return secureRandom.generateSeed((bits + 7) / 8);
        }
        byte[] seed = new byte[(bits + 7) / 8];
        secureRandom.nextBytes(seed);
        return seed;
    }

    @Override
    public int getLength() {
        return this.keyLength;
    }

    /**
     * The key must be exactly keyLength bytes and the address exactly 32, else
     * IllegalArgumentException; the result is computePrf with type 3.
     */
    public byte[] deriveKey(byte[] key, byte[] address) {
        if (key.length != this.keyLength) {
            throw new IllegalArgumentException("wrong key length");
        }
        if (address.length != 32) {
            throw new IllegalArgumentException("wrong address length");
        }
        return computePrf(3, key, address);
    }

    /**
     * Output is keyLength bytes; the prefix built from length and type goes in first, then key,
     * then address, and that order decides the result.
     */
    public byte[] computePrf(int type, byte[] key, byte[] address) {
        int length = this.keyLength;
        byte[] prefix = org.slf4j.helpers.c_2.L0(length, type);
        int prefixLength = prefix.length;
        org.bouncycastle.crypto.d_2 digest = (org.bouncycastle.crypto.d_2) this.source;
        digest.c(prefix, 0, prefixLength);
        digest.c(key, 0, key.length);
        digest.c(address, 0, address.length);
        byte[] out = new byte[length];
        // An ExtendableDigest is finished with an explicit output length; any other source object
        // is finished by b writing into out from offset 0.
        if (digest instanceof ExtendableDigest) {
            ((ExtendableDigest) digest).doFinal(out, 0, length);
        } else {
            digest.b(out, 0);
        }
        return out;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Passes the progress and keyLength to ActivityHelper.updateProgress; onCancel above does
     * nothing.
     */
    @Override
    public void onProgress(int progress) {
        ((ActivityHelper) this.source).updateProgress(progress, this.keyLength);
    }
}
