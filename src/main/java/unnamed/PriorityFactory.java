/*
 * Factory that LocationPriority keeps in its static factory field.
 */
package unnamed;

public final class PriorityFactory {
}
