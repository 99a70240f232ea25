package com.sec.penup;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;

/**
 * Holds the static table that maps layout resource ids to their binding indexes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Sized to 204 because the static block below adds exactly 204 entries, so the backing arrays
     * never have to grow while the class initializes. If entries are added, raise this number with
     * them; the table still works if it is too small, but it reallocates as it fills.
     * SparseIntArray.get(key) returns 0 for a key that is absent, so 0 is never used as an index
     * here: a lookup result of 0 means the layout id has no entry.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(204);

    static {
        // Class initialization runs this block once, and the JVM finishes it before any other
        // thread can read layoutIds. Keys go in ascending order, and SparseIntArray keeps its keys
        // sorted for binary search, so each put lands at the end and shifts nothing. Keys must be
        // unique, because a second put with the same key silently replaces the earlier index.
        // Indexes run 1, 2, 3 … with no gaps, in the same order as the keys.
        layoutIds.put(2131623946, 1);
        layoutIds.put(2131623947, 2);
        layoutIds.put(2131623948, 3);
        layoutIds.put(2131623949, 4);
        layoutIds.put(2131623950, 5);
        layoutIds.put(2131623951, 6);
        layoutIds.put(2131623952, 7);
        layoutIds.put(2131623953, 8);
        layoutIds.put(2131623954, 9);
        layoutIds.put(2131623955, 10);
        layoutIds.put(2131623956, 11);
        layoutIds.put(2131623957, 12);
        // Layout ids may skip while indexes do not. Here 2131623957 maps to 12 and the next key,
        // 2131623959, maps to 13. A skipped id has no entry, so it reads back as 0.
        layoutIds.put(2131623959, 13);
        layoutIds.put(2131623960, 14);
        layoutIds.put(2131623963, 15);
        layoutIds.put(2131623965, 16);
        layoutIds.put(2131623967, 17);
        layoutIds.put(2131623968, 18);
        layoutIds.put(2131623969, 19);
        layoutIds.put(2131623970, 20);
        layoutIds.put(2131623971, 21);
        layoutIds.put(2131623972, 22);
        layoutIds.put(2131623973, 23);
        layoutIds.put(2131623974, 24);
        layoutIds.put(2131623975, 25);
        layoutIds.put(2131623976, 26);
        layoutIds.put(2131623977, 27);
        layoutIds.put(2131623978, 28);
        layoutIds.put(2131623980, 29);
        layoutIds.put(2131623981, 30);
        layoutIds.put(2131623982, 31);
        layoutIds.put(2131623983, 32);
        layoutIds.put(2131623984, 33);
        layoutIds.put(2131623985, 34);
        layoutIds.put(2131623986, 35);
        layoutIds.put(2131623987, 36);
        layoutIds.put(2131623989, 37);
        layoutIds.put(2131623990, 38);
        layoutIds.put(2131623991, 39);
        layoutIds.put(2131623993, 40);
        layoutIds.put(2131623994, 41);
        layoutIds.put(2131623995, 42);
        layoutIds.put(2131623997, 43);
        layoutIds.put(2131623998, 44);
        layoutIds.put(2131624000, 45);
        layoutIds.put(2131624001, 46);
        layoutIds.put(2131624003, 47);
        layoutIds.put(2131624004, 48);
        layoutIds.put(2131624008, 49);
        layoutIds.put(2131624010, 50);
        layoutIds.put(2131624012, 51);
        layoutIds.put(2131624016, 52);
        layoutIds.put(2131624020, 53);
        layoutIds.put(2131624023, 54);
        layoutIds.put(2131624025, 55);
        layoutIds.put(2131624027, 56);
        layoutIds.put(2131624031, 57);
        layoutIds.put(2131624032, 58);
        layoutIds.put(2131624033, 59);
        layoutIds.put(2131624034, 60);
        layoutIds.put(2131624038, 61);
        layoutIds.put(2131624040, 62);
        layoutIds.put(2131624041, 63);
        layoutIds.put(2131624042, 64);
        layoutIds.put(2131624043, 65);
        layoutIds.put(2131624044, 66);
        layoutIds.put(2131624045, 67);
        layoutIds.put(2131624047, 68);
        layoutIds.put(2131624048, 69);
        layoutIds.put(2131624049, 70);
        layoutIds.put(2131624050, 71);
        layoutIds.put(2131624051, 72);
        layoutIds.put(2131624052, 73);
        layoutIds.put(2131624054, 74);
        layoutIds.put(2131624055, 75);
        layoutIds.put(2131624056, 76);
        layoutIds.put(2131624059, 77);
        layoutIds.put(2131624060, 78);
        layoutIds.put(2131624061, 79);
        layoutIds.put(2131624062, 80);
        layoutIds.put(2131624065, 81);
        layoutIds.put(2131624074, 82);
        layoutIds.put(2131624079, 83);
        layoutIds.put(2131624081, 84);
        layoutIds.put(2131624095, 85);
        layoutIds.put(2131624096, 86);
        layoutIds.put(2131624097, 87);
        layoutIds.put(2131624098, 88);
        layoutIds.put(2131624099, 89);
        layoutIds.put(2131624100, 90);
        layoutIds.put(2131624103, 91);
        layoutIds.put(2131624104, 92);
        layoutIds.put(2131624109, 93);
        layoutIds.put(2131624110, 94);
        layoutIds.put(2131624112, 95);
        layoutIds.put(2131624113, 96);
        layoutIds.put(2131624114, 97);
        layoutIds.put(2131624115, 98);
        layoutIds.put(2131624116, 99);
        layoutIds.put(2131624117, 100);
        layoutIds.put(2131624119, 101);
        layoutIds.put(2131624121, 102);
        layoutIds.put(2131624122, 103);
        layoutIds.put(2131624123, 104);
        layoutIds.put(2131624125, 105);
        layoutIds.put(2131624126, 106);
        layoutIds.put(2131624127, 107);
        layoutIds.put(2131624142, 108);
        layoutIds.put(2131624144, 109);
        layoutIds.put(2131624145, 110);
        layoutIds.put(2131624149, 111);
        layoutIds.put(2131624151, 112);
        layoutIds.put(2131624155, 113);
        layoutIds.put(2131624161, 114);
        layoutIds.put(2131624162, 115);
        layoutIds.put(2131624163, 116);
        layoutIds.put(2131624164, 117);
        layoutIds.put(2131624166, 118);
        layoutIds.put(2131624167, 119);
        layoutIds.put(2131624168, 120);
        layoutIds.put(2131624169, 121);
        layoutIds.put(2131624170, 122);
        layoutIds.put(2131624171, 123);
        layoutIds.put(2131624172, 124);
        layoutIds.put(2131624173, 125);
        layoutIds.put(2131624174, 126);
        layoutIds.put(2131624175, 127);
        layoutIds.put(2131624177, 128);
        layoutIds.put(2131624178, 129);
        layoutIds.put(2131624179, 130);
        layoutIds.put(2131624180, 131);
        layoutIds.put(2131624181, 132);
        layoutIds.put(2131624182, 133);
        layoutIds.put(2131624183, 134);
        layoutIds.put(2131624184, 135);
        layoutIds.put(2131624185, 136);
        layoutIds.put(2131624186, 137);
        layoutIds.put(2131624187, 138);
        layoutIds.put(2131624188, 139);
        layoutIds.put(2131624189, 140);
        layoutIds.put(2131624190, 141);
        layoutIds.put(2131624191, 142);
        layoutIds.put(2131624192, 143);
        layoutIds.put(2131624193, 144);
        layoutIds.put(2131624194, 145);
        layoutIds.put(2131624195, 146);
        layoutIds.put(2131624196, 147);
        layoutIds.put(2131624197, 148);
        layoutIds.put(2131624198, 149);
        layoutIds.put(2131624199, 150);
        layoutIds.put(2131624204, 151);
        layoutIds.put(2131624206, 152);
        layoutIds.put(2131624207, 153);
        layoutIds.put(2131624208, 154);
        layoutIds.put(2131624209, 155);
        layoutIds.put(2131624210, 156);
        layoutIds.put(2131624212, 157);
        layoutIds.put(2131624216, 158);
        layoutIds.put(2131624217, 159);
        layoutIds.put(2131624219, 160);
        layoutIds.put(2131624220, 161);
        layoutIds.put(2131624228, 162);
        layoutIds.put(2131624281, 163);
        layoutIds.put(2131624282, 164);
        layoutIds.put(2131624284, 165);
        layoutIds.put(2131624305, 166);
        layoutIds.put(2131624306, 167);
        layoutIds.put(2131624307, 168);
        layoutIds.put(2131624322, 169);
        layoutIds.put(2131624323, 170);
        layoutIds.put(2131624324, 171);
        layoutIds.put(2131624326, 172);
        layoutIds.put(2131624330, 173);
        layoutIds.put(2131624332, 174);
        layoutIds.put(2131624333, 175);
        layoutIds.put(2131624334, 176);
        layoutIds.put(2131624335, 177);
        layoutIds.put(2131624336, 178);
        layoutIds.put(2131624337, 179);
        layoutIds.put(2131624338, 180);
        layoutIds.put(2131624339, 181);
        layoutIds.put(2131624343, 182);
        layoutIds.put(2131624344, 183);
        layoutIds.put(2131624346, 184);
        layoutIds.put(2131624348, 185);
        layoutIds.put(2131624349, 186);
        layoutIds.put(2131624351, 187);
        layoutIds.put(2131624352, 188);
        layoutIds.put(2131624355, 189);
        layoutIds.put(2131624357, 190);
        layoutIds.put(2131624358, 191);
        layoutIds.put(2131624360, 192);
        // A large jump in key with no jump in index (2131624360 → 192, then 2131624550 → 193) is
        // expected; only the order of the keys affects the numbering.
        layoutIds.put(2131624550, 193);
        layoutIds.put(2131624551, 194);
        layoutIds.put(2131624552, 195);
        layoutIds.put(2131624553, 196);
        layoutIds.put(2131624554, 197);
        layoutIds.put(2131624555, 198);
        layoutIds.put(2131624556, 199);
        layoutIds.put(2131624557, 200);
        layoutIds.put(2131624560, 201);
        layoutIds.put(2131624561, 202);
        layoutIds.put(2131624563, 203);
        // This is the last entry, and its index equals the capacity given above (204). Any new
        // entry continues at 205, and the capacity has to be raised with it.
        layoutIds.put(2131624564, 204);
    }

}
