/*
 * Singleton that Base64 touches to force its class initialisation.
 */
package unnamed;

public final class EncodingCompanion {
   public static final EncodingCompanion INSTANCE = new EncodingCompanion();

   private EncodingCompanion() {
   }
}
