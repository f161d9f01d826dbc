/*
 * Notification channel helpers for API 26 and up.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class ChannelCompat {
   public static void ensureChannels() {
      // Takes nothing and does nothing; the callers already guard their API 26 code.
   }

   // A builder on the "order_tracking" channel that OrderTrackingService creates.
   public static Notification.Builder createBuilder(Context context) {
      return new Notification.Builder(context, "order_tracking");
   }
}
