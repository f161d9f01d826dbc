/*
 * Something with a lifecycle that it reports to its registry.
 */
package unnamed;

public interface LifecycleOwner {
   LifecycleRegistry getLifecycle();
}
