/*
 * The HTTP client that buildClient builds: the builder's dispatcher and interceptors.
 */
package unnamed;

import java.util.List;

public final class DefaultValues {
   public final Dispatcher dispatcher;
   public final List interceptors;

   public DefaultValues(MarkerManager builder) {
      this.dispatcher = (Dispatcher)builder.map;
      this.interceptors = builder.markers;
   }
}
