/*
 * Keeps the HTTP client currently in use.
 */
package unnamed;

public final class ClientSink {
   public volatile DefaultValues client;

   public void accept(DefaultValues client) {
      this.client = client;
   }
}
