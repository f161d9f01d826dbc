/*
 * Two system UI overlay areas, each tagged with a label such as "SystemUiOverlay.top".
 */
package unnamed;

public enum SystemUiOverlay {
   TOP_OVERLAYS("SystemUiOverlay.top"),
   BOTTOM_OVERLAYS("SystemUiOverlay.bottom");
  public final String label;
  private SystemUiOverlay(String label) {
    this.label = label;
  }
  
}
