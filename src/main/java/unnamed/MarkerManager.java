/*
 * Holds a marker list plus collaborators kept in untyped fields. The no-argument constructor fills
 * them with defaults, including a Dispatcher, the default SocketFactory, ClientDefaults
 * connection specs and protocols, and CertificatePinning.DEFAULT, and it leaves markerSource null.
 * The other constructor stores the map, listener, sources and holder it is given and leaves
 * socketFactory null. clearMarkers inspects each non-null marker's e flag before emptying the
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.net.SocketFactory;

import org.maplibre.android.annotations.Marker;

public final class MarkerManager {
   public final ArrayList markers;
   public Object map;
   public final Object mapListener;
   public Object markerSource;
   public final Object styleSource;
   public final Object viewHolder;
   public final Object viewSource;
   public final Object executor;
   public Object socketFactory;

   public MarkerManager() {
      this.map = new Dispatcher();
      this.markers = new ArrayList<>();
      this.executor = new ArrayList<>();
      // Forces class initialisation.
      TimeZone timeZone = TimeZones.DEFAULT;
      this.mapListener = new ListenerFactory(14);
      this.socketFactory = SocketFactory.getDefault();
      this.styleSource = ClientDefaults.CONNECTION_SPECS;
      this.viewSource = ClientDefaults.PROTOCOLS;
      this.viewHolder = CertificatePinning.DEFAULT;
   }

   public void clearMarkers() {
      ArrayList markers = this.markers;
      // An empty list returns before the scan.
      if (markers.isEmpty()) {
         return;
      }
      // Size is read once; the loop does not change the list.
      int size = markers.size();
      int index = 0;
      while (index < size) {
         Object item = markers.get(index);
         index++;
         Marker marker = (Marker)item;
         if (marker != null && marker.e) {
            throw null;
         }
      }
      markers.clear();
   }

public MarkerManager (org.maplibre.android.maps.i map, MapListener mapListener, MarkerSource markerSource, MapStyleSource mapStyleSource, MapViewHolder viewHolder, MapCallbacks viewSource) {
        // Here executor is a TaskQueue, while the no-argument constructor puts an empty ArrayList
        // there.
        this.executor = new TaskQueue(1);
this.markers = new ArrayList<>();
this.map = map;
this.mapListener = mapListener;
this.markerSource = markerSource;
this.styleSource = mapStyleSource;
this.viewHolder = viewHolder;
this.viewSource = viewSource;
}

}
