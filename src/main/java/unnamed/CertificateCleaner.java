/*
 * Turns a server certificate chain into the chain that was verified for a hostname.
 */
package unnamed;

import java.util.List;

public abstract class CertificateCleaner {
   public abstract List clean(String hostname, List chain);

   // Null-safe equality: two nulls are equal.
   public static boolean areEqual(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }
}
