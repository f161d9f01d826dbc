/*
 * The delayed pause that ProcessLifecycle posts: when it runs with no activity resumed, it reports
 * ON_PAUSE and sets pauseSent, so that the next resume is reported again.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
   public final int kind;
   public final ProcessLifecycle lifecycle;

   public DelayedRunnable(int kind, ProcessLifecycle lifecycle) {
      this.kind = kind;
      this.lifecycle = lifecycle;
   }

   @Override
   public void run() {
      if (lifecycle.resumedCount == 0) {
         lifecycle.pauseSent = true;
         lifecycle.registry.handleLifecycleEvent(Event.ON_PAUSE);
      }
   }
}
