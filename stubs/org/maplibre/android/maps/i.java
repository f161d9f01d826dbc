/*
 * Stand-in for the map class named i in a minified MapLibre Android build, which no served package
 * holds under this name: MarkerManager only stores it.
 */
package org.maplibre.android.maps;

public class i {
}
