/*
 * Stand-in for Flutter's MethodChannel together with the engine and the app's Dart side, which
 * can't be had here. callFromDart sends a call from the Dart side to the handler and returns its
 * Reply; invokeMethod delivers a call to the Dart side, which keeps it in received.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MethodChannel {
   public interface MethodCallHandler {
      void onMethodCall(MethodCall call, MethodResult result);
   }

   public final String name;
   public final List<MethodCall> received = new ArrayList<>();
   private MethodCallHandler handler;

   public MethodChannel(FlutterEngine flutterEngine, String name) {
      this.name = name;
   }

   public void setMethodCallHandler(MethodCallHandler handler) {
      this.handler = handler;
   }

   public void invokeMethod(String method, Object arguments, MethodResult callback) {
      received.add(new MethodCall(method, arguments));
      if (callback != null) {
         callback.success(null);
      }
   }

   public Reply callFromDart(String method, Map<String, Object> arguments) {
      Reply reply = new Reply();
      if (handler == null) {
         reply.notImplemented();
      } else {
         handler.onMethodCall(new MethodCall(method, arguments), reply);
      }
      return reply;
   }

   /** The answer the Dart side gets: a value, an error, or not implemented. */
   public static final class Reply implements MethodResult {
      public String kind;
      public Object value;
      public String errorCode;
      public String errorMessage;

      @Override
      public void success(Object result) {
         kind = "success";
         value = result;
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
         kind = "error";
         this.errorCode = errorCode;
         this.errorMessage = errorMessage;
      }

      @Override
      public void notImplemented() {
         kind = "notImplemented";
      }

      @Override
      public String toString() {
         return "error".equals(kind) ? "error " + errorCode + ": " + errorMessage
               : "success".equals(kind) ? "success " + value : String.valueOf(kind);
      }
   }
}
