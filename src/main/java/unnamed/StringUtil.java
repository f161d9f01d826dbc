/*
 * String helpers.
 */
package unnamed;

public final class StringUtil {
   // The prefix comes first: concat(0, "max < 1: ") gives "max < 1: 0".
   public static String concat(Object value, String prefix) {
      return prefix + value;
   }
}
