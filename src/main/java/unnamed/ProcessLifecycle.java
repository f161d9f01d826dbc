/*
 * Process-wide singleton that counts started and resumed activities and reports lifecycle events
 * to its own LifecycleRegistry. A pause runnable posted on handler can be cancelled by a later
 * resume.
 */
package unnamed;

import android.os.Handler;

public final class ProcessLifecycle implements LifecycleOwner {
   public static final ProcessLifecycle instance = new ProcessLifecycle();

   public int startedCount = 0;
   public int resumedCount = 0;

   public Handler handler;

   public boolean pauseSent = true;
   
   public boolean pauseDispatchPending = true;
   
   public final LifecycleRegistry registry = new LifecycleRegistry(this);

   public final DelayedRunnable delayedPauseRunnable = new DelayedRunnable(8, this);
   
   public final DelayedAction delayedInitRunnable = new DelayedAction(23, this);

   @Override
   public final LifecycleRegistry getLifecycle() {
      return this.registry;
   }

    // A resume after a sent pause, or the first one, is dispatched; any other cancels the pending
    // pause.
    public final void activityResumed() {
    ++this.resumedCount;
    // Only the step from 0 to 1 acts; a second activity resuming raises the count to 2 and changes
    // nothing.
    if (this.resumedCount == 1) {
        if (this.pauseSent) {
            this.registry.handleLifecycleEvent(Event.ON_RESUME);
            this.pauseSent = false;
        } else {
            // handler must be set by this point, since a null handler here throws
            // NullPointerException.
            this.handler.removeCallbacks(this.delayedPauseRunnable);
        }
    }
}
}
