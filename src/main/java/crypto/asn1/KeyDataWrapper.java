/*
 * Builds a y0 from the key's parts. When flags matches PRIMARY_OID or SECONDARY_OID, the b and c
 * values of keyPair are each turned into a byte array of exactly h() bytes and passed to v.a,
 * followed by extraBytes when present. If flags matches neither, only extraBytes can be passed.
 * keyPair and flags must be set before e() is called.
 */
package crypto.asn1;

import eg.z_2;

import oe.n0_2;
import oe.n_2;
import oe.q_2;
import oe.v0_2;
import oe.y0;

public final class KeyDataWrapper extends n_2 implements KeyObjectIdentifiers {
    public byte[] extraBytes;
    public eg.h_2 keyPair;
    public q_2 flags;

    public KeyDataWrapper() {
    }

    @Override
    public oe.t_2 e() {
        eg.h_2 kParams = this.keyPair;
        oe.h_2 v = new oe.h_2(3);

        v0_2 val;
        if (this.flags.o(KeyObjectIdentifiers.PRIMARY_OID)) {
            int i;
            byte[] b;

            z_2 b0 = kParams.b;
            i = b0.h();
            b = b0.C().toByteArray();

            // pad or trim the value to its fixed encoded length
            if (i < b.length) {
                // Too long: keep the last i bytes, so with i of 32 a 33-byte array loses only its
                // first byte.
                byte[] tmp = new byte[i];
                System.arraycopy(b, b.length - tmp.length, tmp, 0, tmp.length);
                b = tmp;
            } else if (i > b.length) {
                // Too short: right-align into a new array of i bytes, so with i of 32, 31 bytes
                // land at offsets 1 to 31 and byte 0 stays zero.
                byte[] tmp = new byte[i];
                System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);
                b = tmp;
            }

            v.a(new v0_2(b));

            z_2 c0 = kParams.c;
            i = c0.h();
            b = c0.C().toByteArray();

            if (i < b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, b.length - tmp.length, tmp, 0, tmp.length);
                b = tmp;
            } else if (i > b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);
                b = tmp;
            }

            val = new v0_2(b);
            v.a(val);
        } else if (this.flags.o(KeyObjectIdentifiers.SECONDARY_OID)) {
            int i;
            byte[] b;

            z_2 b0 = kParams.b;
            i = b0.h();
            b = b0.C().toByteArray();

            if (i < b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, b.length - tmp.length, tmp, 0, tmp.length);
                b = tmp;
            } else if (i > b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);
                b = tmp;
            }

            v.a(new v0_2(b));

            z_2 c0 = kParams.c;
            i = c0.h();
            b = c0.C().toByteArray();

            if (i < b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, b.length - tmp.length, tmp, 0, tmp.length);
                b = tmp;
            } else if (i > b.length) {
                byte[] tmp = new byte[i];
                System.arraycopy(b, 0, tmp, tmp.length - b.length, b.length);
                b = tmp;
            }

            val = new v0_2(b);
            v.a(val);
        }

        // extraBytes comes after the two values and is skipped when null.
        byte[] eBytes = extraBytes;
        if (eBytes != null) {
            v.a(new n0_2(eBytes, 0));
        }

        y0 seqTemp = new y0(v, 0);
        seqTemp.d = -1;
        return seqTemp;
    }
}
