/*
 * Keeps the last lifecycle event its owner reported, for callers to read.
 */
package unnamed;

public final class LifecycleRegistry {
   public final LifecycleOwner owner;
   public volatile Event state;

   public LifecycleRegistry(LifecycleOwner owner) {
      this.owner = owner;
   }

   public void handleLifecycleEvent(Event event) {
      this.state = event;
   }
}
