/*
 * Stand-in for Flutter's FlutterActivity, which hosts the Flutter engine: a plain Activity whose
 * onCreate hands a FlutterEngine stand-in to configureFlutterEngine, the hook where an app
 * registers its channels.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      configureFlutterEngine(new FlutterEngine());
   }

   public void configureFlutterEngine(FlutterEngine flutterEngine) {
   }
}
