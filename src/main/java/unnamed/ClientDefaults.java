/*
 * The connection specs and protocols an HTTP client uses unless told otherwise.
 */
package unnamed;

import java.util.List;

public final class ClientDefaults {
   public static final List<String> CONNECTION_SPECS = List.of("MODERN_TLS", "CLEARTEXT");
   public static final List<String> PROTOCOLS = List.of("h2", "http/1.1");
}
