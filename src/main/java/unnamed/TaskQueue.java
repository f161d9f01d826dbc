/*
 * The executor that a MarkerManager built for a map holds, with its thread count.
 */
package unnamed;

public final class TaskQueue {
   public final int threads;

   public TaskQueue(int threads) {
      this.threads = threads;
   }
}
