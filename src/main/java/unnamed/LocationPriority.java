/*
 * Four location priority levels, each carrying an int code from 0 to 3 in declaration order.
 */
package unnamed;

public enum LocationPriority {
   HIGH_ACCURACY(0),
   BALANCED(1),
   LOW_POWER(2),
   NO_POWER(3);
   public final int value;
public static final PriorityFactory factory = new PriorityFactory();

   private LocationPriority(int value) {
      this.value = value;
   }
}
