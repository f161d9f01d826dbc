/*
 * Stand-in for Flutter's MethodCall: a method name and its arguments, read by key when they are a
 * map.
 */
package unnamed;

import java.util.Map;

public final class MethodCall {
   public final String method;
   public final Object arguments;

   public MethodCall(String method, Object arguments) {
      this.method = method;
      this.arguments = arguments;
   }

   @SuppressWarnings("unchecked")
   public <T> T argument(String key) {
      return arguments == null ? null : (T)((Map<?, ?>)arguments).get(key);
   }

   @Override
   public String toString() {
      return method + " " + arguments;
   }
}
