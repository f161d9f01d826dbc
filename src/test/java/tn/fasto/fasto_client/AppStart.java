/*
 * The start example: Robolectric hosts MainActivity as Android would, and this class plays the
 * system and the app's Dart side. It reads a script (-Dscript=examples/orders.txt) one line at a
 * time: "launch" or "launch 7", "<method> <JSON arguments>", "tap", "timeout" and "finish", and
 * prints what each line did. Its helpers also serve MainActivityTest.
 */
package tn.fasto.fasto_client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import unnamed.MethodChannel;

/**
 * Robolectric runs this class so MainActivity, OrderTrackingService and the notification manager
 * behave as on a device, in an ordinary JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  /** The running OrderTrackingService, or null. */
  static ServiceController<OrderTrackingService> service;
  /**
   * Keyed by "tag/id", this map holds the Notification object last seen under each key, so print
   * can tell a new or replaced notification from one that is unchanged.
   */
  private final Map<String, Notification> seen = new HashMap<>();
  /**
   * The notification that most recently appeared or changed; a "tap" line needs one to have been
   * shown before it.
   */
  private StatusBarNotification newest;

  @Test
  public void run() throws Exception {
    // The field is static and MainActivityTest uses it too, so a service left over from an earlier
    // run in the same JVM is dropped first.
    service = null;
    ActivityController<MainActivity> activity = null;
    // The script path comes from the "script" system property, or examples/orders.txt when the
    // property is unset.
    for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/orders.txt")))) {
      // The line splits only at its first space, so JSON arguments with spaces stay whole: "notify
      // {\"order\": 7}" gives "notify" and "{\"order\": 7}".
      String[] words = line.trim().split(" ", 2);
      // Blank lines and "#" lines are skipped before the echo, so they print nothing.
      if (words[0].isEmpty() || words[0].startsWith("#")) {
        continue;
      }
      System.out.println("> " + line.trim());
      switch (words[0]) {
        case "launch":
          // "launch 7" passes 7 as the order id; a plain "launch" passes null, which adds no extra
          // to the intent.
          activity = launch(words.length > 1 ? Integer.valueOf(words[1].trim()) : null);
          break;
        case "tap":
          tap(activity, newest);
          break;
        case "timeout":
          if (service != null) {
            service.get().onTimeout(0, 1);
          }
          break;
        case "finish":
          // finish only asks the activity to end, so the controller drives it through pause, stop
          // and destroy the way the system would.
          activity.get().finish();
          activity.pause().stop().destroy();
          break;
        default:
          // Any other first word is a method name; with no arguments the call gets "{}", an empty
          // map.
          System.out.println("  reply: " + call(activity.get(), words[0], words.length > 1 ? words[1] : "{}"));
      }
      // Service starts and stops recorded during the line run before printing, so the service
      // state printed reflects this line.
      playSystem();
      // The first script line must be a launch, since every line prints from the activity.
      print(activity.get());
    }
  }

  /** Launches MainActivity, from a notification when an order id is given. */
  static ActivityController<MainActivity> launch(Integer orderId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    if (orderId != null) {
      // MainActivity reads this key for the order it was opened with, and MainActivityTest expects
      // a notification's content intent to carry the same key.
      intent.putExtra("tn.fasto.order_id", orderId.intValue());
    }
    // setup() drives the activity through create, start and resume, so it is on screen before the
    // first call.
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  /** A call from the Dart side with JSON arguments; returns the reply. */
  static MethodChannel.Reply call(MainActivity activity, String method, String json) throws Exception {
    JSONObject object = new JSONObject(json);
    Map<String, Object> arguments = new HashMap<>();
    // Each JSON value is copied as org.json parsed it, so {"order":7} gives the map order → 7.
    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
      String key = keys.next();
      arguments.put(key, object.get(key));
    }
    return activity.methodChannel.callFromDart(method, arguments);
  }

  /** The system's side of a tap: the content intent reaches the running activity. */
  static void tap(ActivityController<MainActivity> activity, StatusBarNotification tapped) {
    Notification notification = tapped.getNotification();
    // The notification is removed only when it was posted with auto-cancel, as the system does on
    // a tap.
    if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
      notificationManager().cancel(tapped.getTag(), tapped.getId());
    }
    // The saved intent from the content PendingIntent reaches the running activity through
    // newIntent rather than a fresh launch.
    activity.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
  }

  /** Starts OrderTrackingService for each recorded start, and destroys it once it is stopped. */
  static void playSystem() {
    ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    // Every recorded startService is drained here; the service is built and created on the first
    // one only, and later starts reach that same instance through startCommand.
    for (Intent start; (start = system.getNextStartedService()) != null; ) {
      if (service == null) {
        service = Robolectric.buildService(OrderTrackingService.class, start).create();
      }
      service.withIntent(start).startCommand(0, 1);
    }
    boolean stopped = false;
    // All recorded stops are drained so none counts again on a later line; any one of them marks
    // the service stopped.
    while (system.getNextStoppedService() != null) {
      stopped = true;
    }
    // A service stopped from outside or by its own stopSelf is destroyed and forgotten, so the
    // next start creates a new instance.
    if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
      service.destroy();
      service = null;
    }
  }

  static NotificationManager notificationManager() {
    return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
  }

  private void print(MainActivity activity) {
    System.out.println("  dart received: " + activity.methodChannel.received);
    for (StatusBarNotification shown : notificationManager().getActiveNotifications()) {
      Notification notification = shown.getNotification();
      // put returns the previous object under the key, and the identity test is true for a new key
      // or a replaced notification: the first notify for order 7 sets newest, while the next print
      // of that unchanged notification does not.
      if (seen.put(shown.getTag() + "/" + shown.getId(), notification) != notification) {
        newest = shown;
      }
      System.out.println("  notification: tag " + shown.getTag() + ", id " + shown.getId() + ", channel "
          + notification.getChannelId() + ", title " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
          + ", text " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    for (NotificationChannel channel : notificationManager().getNotificationChannels()) {
      System.out.println("  channel: " + channel.getId() + " \"" + channel.getName() + "\" importance " + channel.getImportance());
    }
    // The last permission request stays recorded, so once asked it keeps printing on later lines.
    ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    System.out.println("  permission asked: " + (asked == null ? "none" : String.join(", ", asked.requestedPermissions)));
    System.out.println("  tracking service: " + (service != null ? "running" : "stopped"));
  }
}
