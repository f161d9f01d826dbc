/*
 * The delayed start-up action that ProcessLifecycle holds.
 */
package unnamed;

public final class DelayedAction {
   public final int kind;
   public final ProcessLifecycle lifecycle;

   public DelayedAction(int kind, ProcessLifecycle lifecycle) {
      this.kind = kind;
      this.lifecycle = lifecycle;
   }
}
