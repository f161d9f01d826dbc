/*
 * Keeps the HTTP client currently in use; a null client is refused.
 */
package unnamed;

import java.util.Objects;

public final class ClientSink {
   public volatile DefaultValues client;

   public void accept(DefaultValues client) {
      this.client = Objects.requireNonNull(client, "client");
   }
}
