/*
 * Holds an HTTP client's limits on requests running at once, in all and per host.
 */
package unnamed;

public final class Dispatcher {
   public int maxRequests = 64;
   public int maxRequestsPerHost;

   public synchronized void setMaxRequestsPerHost(int maxRequestsPerHost) {
      this.maxRequestsPerHost = maxRequestsPerHost;
   }

   public static void promoteQueuedCalls(Dispatcher dispatcher, Object first, Object second, int mask) {
      // Nothing queues calls in this project, so there is nothing to promote.
   }
}
