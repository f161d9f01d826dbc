/*
 * The API 34 form of startForeground, which names the foreground service type that the manifest
 * declares.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ServiceCompat {
   public static void startForeground(Service service, Notification notification) {
      // 59 is the id that "track" later updates.
      service.startForeground(59, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
   }
}
