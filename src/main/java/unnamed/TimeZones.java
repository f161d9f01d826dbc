/*
 * The time zone HTTP clients use.
 */
package unnamed;

import java.util.TimeZone;

public final class TimeZones {
   public static final TimeZone DEFAULT = TimeZone.getTimeZone("GMT");
}
