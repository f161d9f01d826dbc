/*
 * The settings an HTTP client is built from; a null limit keeps the dispatcher's default.
 */
package unnamed;

public final class ClientConfig {
   public static final ClientConfig DEFAULT = new ClientConfig(null, null);

   public final Integer maxRequests;
   public final Integer maxRequestsPerHost;

   public ClientConfig(Integer maxRequests, Integer maxRequestsPerHost) {
      this.maxRequests = maxRequests;
      this.maxRequestsPerHost = maxRequestsPerHost;
   }
}
