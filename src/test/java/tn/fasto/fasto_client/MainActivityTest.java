/*
 * Robolectric tests of MainActivity's method channel and OrderTrackingService, driven through
 * AppStart's helpers. Each test launches a fresh activity, calls methods as the Dart side would,
 * lets playSystem carry out any service starts and stops the call recorded, and then checks the
 * notifications, channels, permission request and the service's static fields.
 */
package tn.fasto.fasto_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import unnamed.MethodCall;
import unnamed.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> activity;

  @Before
  public void launch() {
    // These three fields are static and outlive a test, so each is cleared before the next test
    // launches its activity.
    AppStart.service = null;
    OrderTrackingService.instance = null;
    OrderTrackingService.pendingRequest = null;
    activity = AppStart.launch(null);
  }

  private MethodChannel.Reply call(String method, String json) throws Exception {
    MethodChannel.Reply reply = AppStart.call(activity.get(), method, json);
    // Running the recorded starts and stops right after the call lets each assertion see the
    // service state this call caused.
    AppStart.playSystem();
    return reply;
  }

  private Notification shown(String tag, int id) {
    // The shadow returns null when nothing is shown under the tag and id, which is how the clear
    // check below passes.
    return shadowOf(AppStart.notificationManager()).getNotification(tag, id);
  }

  @Test
  public void prepareCreatesTheOrdersChannelAndAsksForPermission() throws Exception {
    assertEquals("success", call("prepare", "{}").kind);
    NotificationChannel channel = AppStart.notificationManager().getNotificationChannel("orders");
    assertEquals("Fasto", channel.getName());
    // 4 is NotificationManager.IMPORTANCE_HIGH.
    assertEquals(4, channel.getImportance());
    assertEquals("android.permission.POST_NOTIFICATIONS",
        shadowOf(activity.get()).getLastRequestedPermission().requestedPermissions[0]);
  }

  @Test
  public void notifyPostsOneNotificationPerOrderAndClearRemovesIt() throws Exception {
    call("prepare", "{}");
    call("notify", "{\"order\":7,\"title\":\"Order 7\",\"text\":\"An item is missing\"}");
    // The order id is the notification id, under the "missing_item" tag.
    Notification notification = shown("missing_item", 7);
    assertEquals("orders", notification.getChannelId());
    assertEquals("Order 7", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("An item is missing", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The content intent carries the order under the key launch uses, so a tap opens the app on
    // order 7.
    assertEquals(7, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("tn.fasto.order_id", -1));
    // A notify without an order is refused with "bad_args".
    assertEquals("bad_args", call("notify", "{\"title\":\"Order 7\"}").errorCode);

    call("clear", "{\"order\":7}");
    assertNull(shown("missing_item", 7));
  }

  @Test
  public void takeOpenedReturnsTheLaunchOrderOnce() throws Exception {
    // A second launch replaces the activity from the setup method, opened here from a notification
    // for order 7.
    activity = AppStart.launch(7);
    assertEquals(7, call("takeOpened", "{}").value);
    // The second call gets null, so the launch order is handed over only once.
    assertNull(call("takeOpened", "{}").value);
  }

  @Test
  public void tapWhileRunningSendsOpenedToDart() throws Exception {
    call("prepare", "{}");
    call("notify", "{\"order\":5}");
    // A tap while the activity runs reaches it through newIntent; Dart is told "opened" with order
    // 5 at once, and openedOrderId stays null so takeOpened won't return it again.
    AppStart.tap(activity, AppStart.notificationManager().getActiveNotifications()[0]);
    List<MethodCall> received = activity.get().methodChannel.received;
    assertEquals("opened", received.get(0).method);
    assertEquals(5, received.get(0).arguments);
    assertNull(activity.get().openedOrderId);
  }

  @Test
  public void trackStartsTheServiceAndUpdatesItsNotification() throws Exception {
    assertEquals(true, call("track", "{\"order\":3,\"title\":\"Order 3\",\"text\":\"On its way\"}").value);
    OrderTrackingService running = OrderTrackingService.instance;
    assertNotNull(running);
    // 59 is the foreground notification id the service starts with and that later track calls
    // update.
    assertEquals(59, shadowOf(running).getLastForegroundNotificationId());
    assertEquals("order_tracking", shown(null, 59).getChannelId());

    // A second track updates the shown notification in place; instance still refers to the same
    // service, so no second one was created.
    assertEquals(true, call("track", "{\"order\":3,\"text\":\"Arriving\"}").value);
    assertSame(running, OrderTrackingService.instance);
    assertEquals("Arriving", shown(null, 59).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("bad_args", call("track", "{}").errorCode);
  }

  @Test
  public void stopTrackingAndFinishingStopTheService() throws Exception {
    // Each call plays the system afterwards, so stopTracking's stop has destroyed the service
    // before the assertions.
    call("track", "{\"order\":3}");
    call("stopTracking", "{}");
    assertNull(AppStart.service);
    assertNull(OrderTrackingService.pendingRequest);

    call("track", "{\"order\":3}");
    assertNotNull(AppStart.service);
    // Finishing and destroying the activity also stops tracking, and playSystem then destroys the
    // service.
    activity.get().finish();
    activity.pause().stop().destroy();
    AppStart.playSystem();
    assertNull(AppStart.service);
    assertNull(OrderTrackingService.pendingRequest);
    assertNull(OrderTrackingService.instance);

    // Stopped before the start ran: no stopService, and the service reaches foreground before it stops.
    AppStart.call(activity.get(), "track", "{\"order\":4}");
    AppStart.call(activity.get(), "stopTracking", "{}");
    ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    assertNull(system.getNextStoppedService());
    // The service is built from that recorded start and run through create and startCommand as the
    // system would.
    OrderTrackingService late = Robolectric.buildService(OrderTrackingService.class, system.getNextStartedService()).create().startCommand(0, 1).get();
    assertEquals(59, shadowOf(late).getLastForegroundNotificationId());
    assertTrue(shadowOf(late).isStoppedBySelf());
  }

  @Test
  public void unknownMethodIsNotImplemented() throws Exception {
    // A method the handler doesn't know gets notImplemented, not an error.
    assertEquals("notImplemented", call("refund", "{\"order\":3}").kind);
  }

  @Test
  public void serviceStopsItselfWithoutRequestAndOnTimeout() {
    // Without an intent and with pendingRequest null, the service has nothing to show, so it stops
    // itself and leaves instance null.
    ServiceController<OrderTrackingService> service = Robolectric.buildService(OrderTrackingService.class).create();
    service.startCommand(0, 1);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
    assertNull(OrderTrackingService.instance);

    // Setting pendingRequest directly gives the next service an order to show, so it keeps running
    // until onTimeout.
    OrderTrackingService.pendingRequest = new unnamed.TrackingRequest(3, "Fasto", "Order 3", "");
    service = Robolectric.buildService(OrderTrackingService.class).create();
    service.startCommand(0, 1);
    assertFalse(shadowOf(service.get()).isStoppedBySelf());
    service.get().onTimeout(1, 1);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }
}
