/*
 * Builds an HTTP client from a config and swaps it in: reconfigure applies a transform to the
 * current config and passes the built client to the shared sink. The new config is committed, and
 * success reported, only if that hand-off throws no RuntimeException.
 */
package unnamed;

import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

public abstract class HttpClientManager {

   // Empty negative lookahead: this pattern never matches anything
   public static final Pattern NEVER_MATCH = Pattern.compile("(?!)");

   /**
    * Volatile, so reads outside the lock see the latest committed config.
    */
   public static volatile ClientConfig currentConfig = ClientConfig.DEFAULT;

   public static final ClientSink sink = new ClientSink();

   /**
    * A v below 1 gets the lower-bound message and any other value the upper-bound one, e.g.
    * ("size", 0L) gives "size must be >= 1 (got 0)".
    */
   public static String rangeMessage(String field, Long v) {
      if (v < 1) {
         return new StringBuilder(field).append(" must be >= 1 (got ").append(v).append(")").toString();
      } else {
         return new StringBuilder(field).append(" must be <= ").append(Integer.MAX_VALUE).append(" (got ").append(v)
            .append(")").toString();
      }
   }

   /**
    * Synchronized so that concurrent reconfigurations cannot interleave between reading and
    * writing currentConfig.
    */
   public static synchronized void reconfigure(
      UnaryOperator<ClientConfig> requested,
      MethodResult callback
   ) {
      ClientConfig newConfig = requested.apply(currentConfig);

      try {
         sink.accept(buildClient(newConfig));
      } catch (RuntimeException e) {
         callback.error("HTTP_CLIENT_ERROR", e.getMessage(), null);
         return;
      }

      // This is reached only after the sink accepted the client, so a failure keeps the previous
      // config.
      currentConfig = newConfig;
      callback.success(null);
   }

   public static DefaultValues buildClient(ClientConfig config) {
      var dispatcher = new Dispatcher();
      // The per-host default is 20, replaced below when the config sets its own value.
      dispatcher.setMaxRequestsPerHost(20);

      Integer max = config.maxRequests;

      if (max != null) {
         // A limit under 1 is logged and no client is built; the method throws, so reconfigure
         // reports the error.
         if (max < 1) {
            Logger.e(StringUtil.concat(max, "max < 1: "));
            throw new IllegalArgumentException(rangeMessage("maxRequests", (long) max));
         }
         synchronized (dispatcher) {
            dispatcher.maxRequests = max;
         }
         // Let queued calls start under the new limit
         Dispatcher.promoteQueuedCalls(dispatcher, null, null, 7);
      }
      Integer perHost = config.maxRequestsPerHost;

      if (perHost != null) {
         dispatcher.setMaxRequestsPerHost(perHost);
      }

      var builder = new MarkerManager();
      builder.map = dispatcher;
      var addHeaders = new ConfigInterceptor(config);
      builder.markers.add(addHeaders);

      return new DefaultValues(builder);
   }
}
