/*
 * Checks that the package's launch intent opens MainActivity, that its button is visible and
 * labelled, and that a click asks for Juego2Activity.
 */
package apps.flamseadash.dashfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsOneButtonThatStartsAGame() {
        // Reads the launcher entry from the app's manifest, the way a home screen finds it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.flamseadash.dashfish");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Button jugar = main.findViewById(R.id.jugar);
        assertEquals(View.VISIBLE, jugar.getVisibility());
        assertTrue(jugar.getText().length() > 0);

        jugar.performClick();
        // Robolectric records started intents instead of running them, so the next one is the
        // click's request.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Juego2Activity.class.getName(), started.getComponent().getClassName());
    }
}
