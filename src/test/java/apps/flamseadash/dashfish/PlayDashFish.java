package apps.flamseadash.dashfish;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric from MainActivity and prints what the game draws (see README). */
@RunWith(RobolectricTestRunner.class)
public class PlayDashFish {

    @Test
    public void play() {
        GameHost game = new GameHost();
        // The first frame comes only after the game's 6 s start delay.
        game.awaitFrames(0, 1);
        // Prints the newest frame once a second; the frame count shows how many were drawn.
        for (int second = 1; second <= 5; second++) {
            GameHost.pause(1000);
            List<String> frames = game.frames();
            System.out.println("frame " + frames.size() + ":\n" + frames.get(frames.size() - 1));
        }
    }
}
