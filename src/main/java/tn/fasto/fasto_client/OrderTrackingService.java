/*
 * Runs a foreground service that keeps one ongoing notification for the tracked order. It takes
 * its order id, channel name, title and text from the static pendingRequest that MainActivity
 * sets, never from the start intent. Once in foreground it stores itself in instance, so later
 * "track" calls can rebuild the notification through buildNotification without restarting the
 * service. Returning START_NOT_STICKY means the system does not recreate the service after killing
 * it.
 */
package tn.fasto.fasto_client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.ChannelCompat;
import unnamed.NotificationApi;
import unnamed.ServiceCompat;
import unnamed.TrackingRequest;

public final class OrderTrackingService extends Service {
   public static volatile OrderTrackingService instance;
   public static volatile TrackingRequest pendingRequest;

   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      // Read once into a local, since the activity may clear the volatile field at any time.
      TrackingRequest request = pendingRequest;
      if (request == null) {
         // From API 26 every start is a foreground start, and the system crashes the app if the
         // service stops before startForeground.
         if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = this.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel("order_tracking") == null) {
               manager.createNotificationChannel(new NotificationChannel("order_tracking", "Fasto", NotificationManager.IMPORTANCE_LOW));
            }
            this.startForeground(59, ChannelCompat.createBuilder(this).setSmallIcon(R.drawable.splash_icon).build());
         }
         this.stopSelf();
         return START_NOT_STICKY;
      } else {
         String channelName = request.channel;
         if (Build.VERSION.SDK_INT >= 26) {
            ChannelCompat.ensureChannels();
            // A separate "order_tracking" channel keeps the ongoing notification apart from the
            // per-order alerts.
            NotificationChannel channel = new NotificationChannel("order_tracking", channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            NotificationManager manager = this.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
         }

         Notification notification = this.buildNotification(request);
         if (Build.VERSION.SDK_INT >= 34) {
            ServiceCompat.startForeground(this, notification);
         } else {
            this.startForeground(59, notification);
         }

         // Set only after startForeground, so MainActivity never updates a service that is not yet
         // in foreground.
         instance = this;
         return START_NOT_STICKY;
      }
   }

   @Override
   public final void onDestroy() {
      // Cleared so the next "track" starts a new service instead of updating a destroyed one.
      instance = null;
      super.onDestroy();
   }

   @Override
   public final void onTimeout(int startId, int id) {
      this.stopSelf();
   }

   /**
    * The fixed request code gives every tracking notification the same PendingIntent, and the
    * update flag rewrites its order extra to the latest request. Only-alert-once keeps repeated
    * updates silent.
    */
   public final Notification buildNotification(TrackingRequest request) {
      PendingIntent tapIntent = PendingIntent.getActivity(this, 59, (new Intent(this, MainActivity.class)).putExtra("tn.fasto.order_id", request.orderId).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      Notification.Builder builder;
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationApi.prepareBuilder();
         builder = ChannelCompat.createBuilder(this);
      } else {
         builder = (new Notification.Builder(this)).setPriority(Notification.PRIORITY_LOW);
      }
      return builder.setSmallIcon(R.drawable.splash_icon).setContentTitle(request.title).setContentText(request.text).setContentIntent(tapIntent).setCategory("progress").setOngoing(true).setOnlyAlertOnce(true).setShowWhen(false).build();
   }
}
