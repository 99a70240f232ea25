/*
 * Converts between bytes and hexadecimal text through one shared DispatchHolder. The three decode
 * methods hand the string to that holder and wrap any exception in a DecoderException that carries
 * the cause's message. encode builds the digits itself from the holder's first table and wraps any
 * failure in an EncoderException.
 */
package codec.hex;

import java.io.ByteArrayOutputStream;

import app.dispatch3.DispatchHolder;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;
import org.bouncycastle.util.h_2;

public abstract class HexCodec {
   /**
    * Created once and shared by every method; encode reads its first field as the digit table.
    */
   public static final DispatchHolder codec = new DispatchHolder(1);

   public static byte[] decode(String data) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         codec.writeHexStream(stream, data);
         return stream.toByteArray();
      } catch (Exception e) {
         throw new DecoderException("exception decoding Hex string: " + e.getMessage(), e);
      }
   }

   public static byte[] decodeWithLength(int length, String data) {
      try {
         return codec.decodeHex(1, length, data);
      } catch (Exception e) {
         throw new DecoderException("exception decoding Hex string: " + e.getMessage(), e);
      }
   }

   public static byte[] decodeString(String data) {
      try {
         // Covers the whole string, from 0 to its length.
         return codec.decodeHex(0, data.length(), data);
      } catch (Exception e) {
         throw new DecoderException("exception decoding Hex string: " + e.getMessage(), e);
      }
   }

   /**
    * A length of zero or less returns an empty array; a range past the end of source throws
    * ArrayIndexOutOfBoundsException, which comes out as an EncoderException.
    */
   public static byte[] encode(byte[] source, int offset, int length) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         codec.getClass();

         // Holds two digits for each of up to 36 input bytes.
         byte[] buffer = new byte[72];

         // Encodes in chunks of 36 bytes, two hex digits per byte.
         while (length > 0) {
            int chunk = Math.min(36, length);
            int bufPos = 0;

            for (int i = offset; i < offset + chunk; i++) {
               byte val = source[i];
               // Example: byte 0xA5 (-91 as a signed byte) gives index 10 from the high nibble,
               // then index 5 from the low nibble; masking with 255 first keeps the shift from
               // pulling in sign bits.
               buffer[bufPos++] = ((byte[]) codec.first)[(val & 255) >>> 4];
               buffer[bufPos++] = ((byte[]) codec.first)[val & 15];
            }

            stream.write(buffer, 0, bufPos);
            offset += chunk;
            length -= chunk;
         }
         
         return stream.toByteArray();
      } catch (Exception e) {
         throw new EncoderException("exception encoding Hex string: " + e.getMessage(), e);
      }
   }

   public static String encodeToString(byte[] source, int offset, int length) {
      // The encoded bytes are passed to h_2.a, and its result is returned.
      return h_2.a(encode(source, offset, length));
   }
}
