/*
 * Bridges a method channel to Android notifications and to OrderTrackingService. onMethodCall
 * dispatches on the call name: "prepare" sets up the "orders" channel and notification permission,
 * "notify" and "clear" post and cancel one notification per order, "track" and "stopTracking"
 * drive the foreground service, and "takeOpened" returns the order id that a cold-start tap
 * carried. Tapped notifications reopen this activity with the order id in the "tn.fasto.order_id"
 * extra. onCreate stores that id for a later pull, while onNewIntent pushes it out through
 * "opened". The activity and the service share state only through OrderTrackingService's static
 * pendingRequest and instance fields.
 */
package tn.fasto.fasto_client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import unnamed.ChannelCompat;
import unnamed.FlutterActivity;
import unnamed.FlutterEngine;
import unnamed.MethodCall;
import unnamed.MethodChannel;
import unnamed.MethodResult;
import unnamed.NotificationApi;
import unnamed.TrackingRequest;

public final class MainActivity extends FlutterActivity {
  /**
   * Null until assigned; while it is null, onNewIntent drops order ids instead of forwarding them.
   */
  public MethodChannel methodChannel;
  /**
   * Order id from the notification that launched the activity, held until one "takeOpened" call
   * returns and clears it.
   */
  public Integer openedOrderId;

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    methodChannel = new MethodChannel(flutterEngine, "tn.fasto/notifications");
    methodChannel.setMethodCallHandler((call, result) -> onMethodCall(this, call, result));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-null bundle means the activity is being recreated, so the launch intent was already
    // handled and is not read again.
    if (savedInstanceState == null) {
      // Cold start — capture if launched from a notification tap.
      Intent intent = getIntent();
      openedOrderId = intent == null ? null : intentOrderId(intent);
    }
  }

  @Override
  public final void onDestroy() {
    // Only stop tracking when the activity is really finishing, not on a configuration change.
    if (isFinishing()) {
      // The request is cleared and only a service in foreground is stopped, so a start that is
      // still pending finds no request in onStartCommand and stops itself.
      OrderTrackingService.pendingRequest = null;
      if (OrderTrackingService.instance != null) {
        stopService(new Intent(this, OrderTrackingService.class));
      }
    }
    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A tap that reaches the running activity arrives here, and its id is pushed at once rather
    // than stored in openedOrderId.
    Integer orderId = intentOrderId(intent);
    if (orderId != null) {
      MethodChannel channel = methodChannel;
      if (channel != null) {
        channel.invokeMethod("opened", orderId, null);
      }
    }
  }

  private static Integer intentOrderId(Intent intent) {
    // A missing extra yields the -1 default, and any id of 0 or below counts as absent, so -1
    // becomes null.
    int id = intent.getIntExtra("tn.fasto.order_id", -1);
    return id > 0 ? id : null;
  }

  /**
   * Each branch that returns normally answers result exactly once, through success, error, or
   * notImplemented for unknown names.
   */
  public static final void onMethodCall(MainActivity activity, MethodCall call, MethodResult result) {
      switch (call.method){
          case "prepare":
              String channelName = call.argument("channel");
              if (channelName == null) {
                  channelName = "Fasto";
              }
              // Channels exist only from API 26; older devices get their alert settings from the
              // builder in "notify".
              if (Build.VERSION.SDK_INT >= 26) {
                  AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                  ChannelCompat.ensureChannels();
                  NotificationChannel channel = new NotificationChannel("orders", channelName, NotificationManager.IMPORTANCE_HIGH);
                  channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attrs);
                  channel.enableVibration(true);
                  NotificationManager manager = activity.getSystemService(NotificationManager.class);
                  manager.createNotificationChannel(channel);
              }
              if (Build.VERSION.SDK_INT >= 33) {
                  // The permission request is asynchronous, so success is sent before the user
                  // answers and says nothing about the grant.
                  if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                      activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 58);
                  }
              }
      
              result.success(null);
              break;
          case "notify":
              Integer orderId = call.argument("order");
              if (orderId == null) {
                  result.error("bad_args", "order missing", null);
              } else {
                  // The order id serves as both the notification id and the PendingIntent request
                  // code. Intents that differ only in extras match the same PendingIntent, so the
                  // per-order code keeps each order's tap intent apart. A second notify for the
                  // same order replaces the earlier notification.
                  int id = orderId;
                  String title = call.argument("title");
                  if (title == null) {
                      title = "";
                  }
                  String text = call.argument("text");
                  if (text == null) {
                      text = "";
                  }
                  Intent tapIntent = (new Intent(activity, MainActivity.class)).putExtra("tn.fasto.order_id", id).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, tapIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                  
                  Notification.Builder builder;
                  if (Build.VERSION.SDK_INT >= 26) {
                      NotificationApi.prepareBuilder();
                      // Uses the "orders" channel that prepare creates, so prepare needs to run
                      // before notify on these devices.
                      builder = new Notification.Builder(activity, "orders");
                  } else {
                      builder = (new Notification.Builder(activity)).setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                  }
                  
                  // BigTextStyle repeats the text so long messages can expand, and auto-cancel
                  // removes the notification when it is tapped.
                  Notification notification = builder.setSmallIcon(R.drawable.splash_icon).setContentTitle(title).setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text)).setCategory("status").setContentIntent(pendingIntent).setAutoCancel(true).build();
                  NotificationManager manager = activity.getSystemService(NotificationManager.class);
                  // Tag and id together identify the notification, and "clear" cancels with the
                  // same pair.
                  manager.notify("missing_item", id, notification);
                  result.success(null);
              }
              break;
          case "clear":
              Integer clearedOrderId = call.argument("order");
              if (clearedOrderId != null) {
                  int id = clearedOrderId;
                  NotificationManager manager = activity.getSystemService(NotificationManager.class);
                  manager.cancel("missing_item", id);
              }
      
              result.success(null);
              break;
          case "takeOpened":
              // The id is returned and then cleared, so a cold-start tap is reported at most once;
              // with no tap the result is null.
              result.success(activity.openedOrderId);
              activity.openedOrderId = null;
              break;
          case "track":
              Integer trackedOrderId = call.argument("order");
              if (trackedOrderId == null) {
                  result.error("bad_args", "order missing", null);
              } else {
                  String channel = call.argument("channel");
                  if (channel == null) {
                      channel = "Fasto";
                  }
                  String title = call.argument("title");
                  if (title == null) {
                      title = "";
                  }
                  String text = call.argument("text");
                  if (text == null) {
                      text = "";
                  }
                  TrackingRequest request = new TrackingRequest(trackedOrderId, channel, title, text);
                  // The service reads its data from this static field, not from the start intent,
                  // so the field is set before the service is started or updated.
                  OrderTrackingService.pendingRequest = request;
                  OrderTrackingService running = OrderTrackingService.instance;
                  boolean ok;
                  // instance is non-null only once the service is in foreground. Here the request
                  // just rebuilds the notification under the id the service passed to
                  // startForeground, replacing it in place.
                  if (running != null) {
                      TrackingRequest pending = OrderTrackingService.pendingRequest;
                      if (pending != null) {
                          NotificationManager manager = running.getSystemService(NotificationManager.class);
                          manager.notify(59, running.buildNotification(pending));
                      }
                      ok = true;
                  } else {
                      Intent serviceIntent = new Intent(activity, OrderTrackingService.class);
                      ok = false;
      
                      // The platform throws IllegalStateException when it refuses to start the
                      // service. In that case ok stays false and pendingRequest keeps the new
                      // request.
                      try {
                          if (Build.VERSION.SDK_INT >= 26) {
                              activity.startForegroundService(serviceIntent);
                          } else {
                              activity.startService(serviceIntent);
                          }
      
                          ok = true;
                      } catch (IllegalStateException ignored) {
                      }
                  }
                  // True means a running service was updated or the start call was accepted, not
                  // that the service has already reached foreground.
                  result.success(ok);
              }
              break;
          case "stopTracking":
              OrderTrackingService.pendingRequest = null;
              // As in onDestroy, a pending start is left to stop itself.
              if (OrderTrackingService.instance != null) {
                  activity.stopService(new Intent(activity, OrderTrackingService.class));
              }
              result.success(null);
              break;
          default:
              result.notImplemented();
      }

  }
}
