/*
 * The interceptor that buildClient adds, carrying the config the client was built from.
 */
package unnamed;

public final class ConfigInterceptor {
   public final ClientConfig config;

   public ConfigInterceptor(ClientConfig config) {
      this.config = config;
   }
}
