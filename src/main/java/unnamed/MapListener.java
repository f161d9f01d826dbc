/*
 * A collaborator that a MarkerManager built for a map is handed.
 */
package unnamed;

public interface MapListener {
}
