/*
 * A Base64 alphabet, kept as its bytes.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class Base64Encoder {
   /**
    * The alphabet's characters as US-ASCII bytes, one byte per character, so index i holds the
    * code of the i-th character; any character outside ASCII becomes '?'.
    */
   public final byte[] bytes;

   private Base64Encoder(byte[] bytes) {
      this.bytes = bytes;
   }

   public static Base64Encoder fromAlphabet(String alphabet) {
      return new Base64Encoder(alphabet.getBytes(StandardCharsets.US_ASCII));
   }
}
