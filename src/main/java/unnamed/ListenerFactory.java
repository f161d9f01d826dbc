/*
 * The listener factory that a new MarkerManager holds, tagged with a kind number.
 */
package unnamed;

public final class ListenerFactory {
   public final int kind;

   public ListenerFactory(int kind) {
      this.kind = kind;
   }
}
