/*
 * Builds the standard Base64 alphabet as bytes at class load and keeps it in alphabet; the
 * URL-safe alphabet is built and dropped.
 */
package unnamed;

public abstract class Base64 {
  public static final byte[] alphabet;
  
  static {
    // Forces class initialisation.
    EncodingCompanion companion = EncodingCompanion.INSTANCE;
    alphabet = Base64Encoder.fromAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
    // URL-safe alphabet, encoded but not kept.
    Base64Encoder.fromAlphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
