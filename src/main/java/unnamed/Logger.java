/*
 * Error logging through android.util.Log.
 */
package unnamed;

import android.util.Log;

public final class Logger {
   public static void e(String message) {
      Log.e("HttpClientManager", message);
   }
}
