/*
 * Lifecycle events that a LifecycleRegistry is handed.
 */
package unnamed;

public enum Event {
   ON_RESUME,
   ON_PAUSE
}
