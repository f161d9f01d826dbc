/*
 * The order that OrderTrackingService shows in its ongoing notification: the order id, the
 * channel name, and the notification's title and text.
 */
package unnamed;

public final class TrackingRequest {
   public final int orderId;
   public final String channel;
   public final String title;
   public final String text;

   public TrackingRequest(int orderId, String channel, String title, String text) {
      this.orderId = orderId;
      this.channel = channel;
      this.title = title;
      this.text = text;
   }
}
