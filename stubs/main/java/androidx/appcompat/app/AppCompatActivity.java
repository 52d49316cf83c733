package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which is served only as AARs that Debian's
 * aapt can't compile. The game uses only the members it inherits from Activity.
 */
public class AppCompatActivity extends Activity {
}
