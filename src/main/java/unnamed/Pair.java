/*
 * Immutable two-value holder. equals compares both slots through CertificateCleaner.areEqual,
 * hashCode combines the slot hashes, and toString prints "(first, second)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
   public final Object first;
   public final Object second;

   public Pair(Serializable first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else {
         Pair pair = (Pair)other;
         if (!CertificateCleaner.areEqual(this.first, pair.first)) {
            return false;
         } else {
            return CertificateCleaner.areEqual(this.second, pair.second);
         }
      }
   }

   @Override
   public final int hashCode() {
      Object value = this.first;
      // Null counts as 0, so hashes 1 and 2 give 1 * 31 + 2 = 33, and a null first leaves just the
      // second's hash.
      int result = (value == null ? 0 : value.hashCode()) * 31;
      value = this.second;
      return result + (value == null ? 0 : value.hashCode());
   }

   @Override
   public final String toString() {
      return "(" + this.first + ", " + this.second + ")";
   }

}
