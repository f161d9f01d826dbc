/*
 * Called before a Notification.Builder is made on API 26 and up.
 */
package unnamed;

public final class NotificationApi {
   public static void prepareBuilder() {
      // Takes nothing and does nothing; the callers already guard their API 26 code.
   }
}
