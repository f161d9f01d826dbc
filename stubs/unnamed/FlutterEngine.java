/*
 * Stand-in for Flutter's engine, which runs the app's Dart side and can't be had here. The
 * FlutterActivity stand-in hands one to configureFlutterEngine; the MethodChannel stand-in plays
 * the Dart side.
 */
package unnamed;

public final class FlutterEngine {
}
