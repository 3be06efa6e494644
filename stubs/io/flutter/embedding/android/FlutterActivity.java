package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for the Flutter embedding's FlutterActivity, which no package registry serves: a plain
 * Activity with no engine, so that the point-of-sale app's MainActivity starts. It draws nothing.
 */
public class FlutterActivity extends Activity {
}
