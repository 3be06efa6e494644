/*
 * Hosts the Flutter interface in an Android activity, keeping every FlutterActivity default
 * unchanged.
 */
package nodex.pos.app;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {

}
