/*
 * Stand-in for the map marker class of a minified MapLibre Android build, which no served package
 * holds under this name: only the flag field e that MarkerManager reads.
 */
package org.maplibre.android.annotations;

public class Marker {
   public boolean e;
}
