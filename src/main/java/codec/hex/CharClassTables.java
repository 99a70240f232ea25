/*
 * Builds two static lookup tables once, when the class is first loaded. A 128-entry class table
 * maps each index to a class from 0 to 10 by inclusive ranges. Each class then selects a flag byte
 * and a mask, and each charFlags entry packs the flag together with the index under that mask
 * shifted up 8 bits. charClasses is a separate 112-entry byte table, first filled with -2 and then
 * overwritten in a few ranges.
 */
package codec.hex;

public abstract class CharClassTables {
   public static final short[] charFlags;
   public static final byte[] charClasses;

   static {
      byte[] classOfChar = new byte[128];
      fillRange(classOfChar, (byte)1, 0, 15);
      fillRange(classOfChar, (byte)2, 16, 31);
      fillRange(classOfChar, (byte)3, 32, 63);
      fillRange(classOfChar, (byte)0, 64, 65);
      fillRange(classOfChar, (byte)4, 66, 95);
      fillRange(classOfChar, (byte)5, 96, 96);
      fillRange(classOfChar, (byte)6, 97, 108);
      fillRange(classOfChar, (byte)7, 109, 109);
      fillRange(classOfChar, (byte)6, 110, 111);
      fillRange(classOfChar, (byte)8, 112, 112);
      fillRange(classOfChar, (byte)9, 113, 115);
      fillRange(classOfChar, (byte)10, 116, 116);
      fillRange(classOfChar, (byte)0, 117, 127);
      byte[] classTable = new byte[112];
      charClasses = classTable;
      fillRange(classTable, (byte)-2, 0, classTable.length - 1);
      fillRange(charClasses, (byte)-1, 8, 11);
      fillRange(charClasses, (byte)0, 24, 27);
      fillRange(charClasses, (byte)16, 40, 43);
      fillRange(charClasses, (byte)0, 58, 59);
      fillRange(charClasses, (byte)0, 72, 73);
      fillRange(charClasses, (byte)16, 89, 91);
      fillRange(charClasses, (byte)16, 104, 104);
      // Both arrays are indexed by class; classes 0 to 3 have mask 0 and flag -2.
      byte[] masks = new byte[]{0, 0, 0, 0, 31, 15, 15, 15, 7, 7, 7};
      byte[] flags = new byte[]{-2, -2, -2, -2, 0, 48, 16, 64, 80, 32, 96};
      short[] flagTable = new short[128];
      charFlags = flagTable;
      int i = 0;

      // Each entry holds the class flags in the low byte and the masked value in the high byte.
      while(true) {
         byte[] source = classOfChar;
         if (i >= source.length) {
            break;
         }

         // Example: index 70 is class 4, with flag 0 and mask 31, so 70 & 31 = 6 and the entry is
         // 6 << 8 = 1536. Index 5 is class 1, whose flag -2 sign-extends, so its entry is 0xFFFE,
         // which is -2 as a short.
         flagTable[i] = (short)((flags[source[i]] | (masks[source[i]] & i) << 8) & '\uffff');
         ++i;
      }
   }

   /**
    * Fills both ends inclusive; a fromIndex above toIndex changes nothing, and an index outside
    * the array throws ArrayIndexOutOfBoundsException.
    */
   public static void fillRange(byte[] table, byte value, int fromIndex, int toIndex) {
      for(int i = fromIndex; i <= toIndex; ++i) {
         table[i] = value;
      }
   }
}
