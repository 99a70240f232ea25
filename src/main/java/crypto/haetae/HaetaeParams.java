/*
 * Defines the three HAETAE parameter sets and derives the byte sizes that SeedPublicKeyParameters
 * and SeedPrivateKeyParameters check key arrays against. Each set's constructor passes both of its
 * range tables through fillIndexTable, then computes publicKeySize from the per-row count and K,
 * and secretKeySize from K, the secret count, L and publicKeySize. The instances are created once
 * as static constants, declared after the tables so those tables are already initialized when the
 * constructors read them.
 */
package crypto.haetae;

import androidx.navigation.d0_2;

import com.sec.penup.account.RegistryHelpers;

public final class HaetaeParams {
    /**
     * Each entry is a (start, length) pair; in SIG_TABLE_2 the ranges run back to back, 0+382=382,
     * 382+246=628 and so on up to 778+246=1024, covering indexes 0 to 1023.
     */
    private static final d0_2[] SIG_TABLE_2 = {new d0_2(0, 382), new d0_2(382, 246), new d0_2(628, 65), new d0_2(693, 7), new d0_2(700, 1), new d0_2(701, 1), new d0_2(702, 1), new d0_2(703, 1), new d0_2(704, 1), new d0_2(705, 1), new d0_2(706, 7), new d0_2(713, 65), new d0_2(778, 246)};
    private static final d0_2[] SIG_TABLE_3 = {new d0_2(0, 266), new d0_2(266, 213), new d0_2(479, 113), new d0_2(592, 40), new d0_2(632, 9), new d0_2(641, 1), new d0_2(642, 1), new d0_2(643, 1), new d0_2(644, 1), new d0_2(645, 1), new d0_2(646, 1), new d0_2(647, 1), new d0_2(648, 1), new d0_2(649, 9), new d0_2(658, 40), new d0_2(698, 113), new d0_2(811, 213)};
    private static final d0_2[] SIG_TABLE_5 = {new d0_2(0, 122), new d0_2(122, 117), new d0_2(239, 102), new d0_2(341, 81), new d0_2(422, 59), new d0_2(481, 39), new d0_2(520, 23), new d0_2(543, 13), new d0_2(556, 6), new d0_2(562, 3), new d0_2(565, 1), new d0_2(566, 1), new d0_2(567, 1), new d0_2(568, 1), new d0_2(569, 1), new d0_2(570, 1), new d0_2(571, 1), new d0_2(572, 1), new d0_2(573, 1), new d0_2(574, 1), new d0_2(575, 1), new d0_2(576, 1), new d0_2(577, 1), new d0_2(578, 1), new d0_2(579, 3), new d0_2(582, 6), new d0_2(588, 13), new d0_2(601, 24), new d0_2(625, 39), new d0_2(664, 59), new d0_2(723, 81), new d0_2(804, 102), new d0_2(906, 118)};
    private static final d0_2[] PK_TABLE_2 = {new d0_2(0, 1), new d0_2(1, 1), new d0_2(2, 1), new d0_2(3, 5), new d0_2(8, 58), new d0_2(66, 246), new d0_2(312, 398), new d0_2(710, 247), new d0_2(957, 59), new d0_2(1016, 5), new d0_2(1021, 1), new d0_2(1022, 1), new d0_2(1023, 1)};
    private static final d0_2[] PK_TABLE_3 = {new d0_2(0, 1), new d0_2(1, 1), new d0_2(2, 1), new d0_2(3, 1), new d0_2(4, 8), new d0_2(12, 37), new d0_2(49, 112), new d0_2(161, 216), new d0_2(377, 269), new d0_2(646, 216), new d0_2(862, 112), new d0_2(974, 38), new d0_2(1012, 8), new d0_2(1020, 1), new d0_2(1021, 1), new d0_2(1022, 1), new d0_2(1023, 1)};
    private static final d0_2[] PK_TABLE_5 = {new d0_2(0, 1), new d0_2(1, 1), new d0_2(2, 1), new d0_2(3, 1), new d0_2(4, 2), new d0_2(6, 13), new d0_2(19, 48), new d0_2(67, 118), new d0_2(185, 204), new d0_2(389, 245), new d0_2(634, 204), new d0_2(838, 118), new d0_2(956, 48), new d0_2(1004, 14), new d0_2(1018, 2), new d0_2(1020, 1), new d0_2(1021, 1), new d0_2(1022, 1), new d0_2(1023, 1)};
    /**
     * For HAETAE2, publicKeySize is 480*2+32 = 992 bytes, and the third value handed to
     * multiplyAddInt is (4-1)*64+992 = 1184.
     */
    public static final HaetaeParams HAETAE2 = new HaetaeParams("HAETAE-2", 2, 4, 1474, 480, 96, SIG_TABLE_2, PK_TABLE_2);
    public static final HaetaeParams HAETAE3 = new HaetaeParams("HAETAE-3", 3, 6, 2349, 480, 96, SIG_TABLE_3, PK_TABLE_3);
    public static final HaetaeParams HAETAE5 = new HaetaeParams("HAETAE-5", 4, 7, 2948, 512, 64, SIG_TABLE_5, PK_TABLE_5);
    public final String name;
    public final int kValue;
    public final int lValue;
    public final int signatureSize;
    public final int publicKeySize;
    public final int secretKeySize;

    public HaetaeParams(String name, int k, int l, int signatureSize, int publicKeyCoeffs, int secretKeyCoeffs, d0_2[] sigTable, d0_2[] pkTable) {
        this.name = name;
        this.kValue = k;
        this.lValue = l;
        this.signatureSize = signatureSize;
        fillIndexTable(sigTable);
        fillIndexTable(pkTable);
        // publicKeySize has to be set before secretKeySize, which takes it as an input.
        this.publicKeySize = (publicKeyCoeffs * k) + 32;
        this.secretKeySize = RegistryHelpers.multiplyAddInt(k, secretKeyCoeffs, ((l - 1) * 64) + this.publicKeySize, 32);
    }

    // Maps every value of each range to the index of its entry; the result is not kept.
    public static void fillIndexTable(d0_2[] table) {
        // Indexes are limited to 0..1023, so any range whose start plus length passes 1024 throws
        // ArrayIndexOutOfBoundsException; where ranges overlap, the later entry wins.
        short[] index = new short[1024];
        for (int i = 0; i < table.length; i++) {
            // Masking with 65535 keeps the low 16 bits, so start and length are read as unsigned
            // values from 0 to 65535.
            int start = table[i].a & 65535;
            int length = table[i].b & 65535;
            for (int j = 0; j < length; j++) {
                index[start + j] = (short) i;
            }
        }
    }

    /**
     * For HAETAE2 this gives "HAETAE-2 (K=2, L=4, signature=1474 bytes)".
     */
    @Override
    public final String toString() {
        return this.name + " (K=" + this.kValue + ", L=" + this.lValue + ", signature=" + this.signatureSize + " bytes)";
    }
}
