package apps.flamseadash.dashfish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game in its host, Robolectric, as the program joins it: MainActivity's button starts
 * Juego2Activity, which builds the game view on the stand-in display.
 */
final class GameHost {
    /**
     * Matches one bitmap in a canvas description, as in "drawable/pez scaled to 200 x 50 at
     * (128,490)"; the size and the position are each optional.
     */
    private static final Pattern SPRITE =
            Pattern.compile("drawable/(\\w+)(?: scaled to (\\d+) x (\\d+))?(?: at \\((-?\\d+),(-?\\d+)\\))?");

    final ActivityController<Juego2Activity> controller;
    final ViewJuego view;
    private final ShadowDisplaySurfaceView display;

    GameHost() {
        // The host knows every track, so MediaPlayer.create returns a player for each R.raw id.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jugar).performClick();
        // Builds the game from the intent the click recorded, so it gets exactly what MainActivity
        // sends.
        controller = Robolectric.buildActivity(Juego2Activity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The game view must be the first child of the content root, or this cast fails.
        view = (ViewJuego) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // A ClassCastException here means the display shadow is not in effect for SurfaceView.
        display = Shadow.extract(view);
    }

    /** One bitmap that a frame drew: drawable name, size and position. */
    static final class Sprite {
        final String name;
        final int width, height, x, y;

        Sprite(Matcher m) {
            name = m.group(1);
            // The canvas leaves out the size of a bitmap that was not scaled, and the position of
            // one drawn at (0,0).
            width = parse(m.group(2));
            height = parse(m.group(3));
            x = parse(m.group(4));
            y = parse(m.group(5));
        }

        private static int parse(String number) {
            // A missing group gives 0.
            return number == null ? 0 : Integer.parseInt(number);
        }
    }

    static List<Sprite> sprites(String frame) {
        List<Sprite> sprites = new ArrayList<>();
        Matcher m = SPRITE.matcher(frame);
        while (m.find()) {
            sprites.add(new Sprite(m));
        }
        return sprites;
    }

    /** The first sprite of a frame whose drawable name starts with prefix, or null. */
    static Sprite find(String frame, String prefix) {
        for (Sprite sprite : sprites(frame)) {
            // An empty prefix matches the first sprite.
            if (sprite.name.startsWith(prefix)) {
                return sprite;
            }
        }
        return null;
    }

    List<String> frames() {
        return display.getFrames();
    }

    /** Waits for a frame posted after the first `from` ones that matches, and returns its index. */
    int awaitFrame(int from, Predicate<String> match) {
        // 4000 tries of 5 ms each give about 20 s before the test fails.
        for (int tries = 0; tries < 4000; tries++) {
            List<String> frames = frames();
            for (int i = from; i < frames.size(); i++) {
                if (match.test(frames.get(i))) {
                    return i;
                }
            }
            pause(5);
        }
        fail("no such frame after " + from + ": " + frames().subList(from, frames().size()));
        return -1;
    }

    /** Waits until `count` frames are posted after the first `from` ones, and returns them. */
    List<String> awaitFrames(int from, int count) {
        // The frame at index from + count - 1 exists only once all count frames are posted.
        awaitFrame(from + count - 1, frame -> true);
        return frames().subList(from, from + count);
    }

    static void await(BooleanSupplier condition) {
        // Gives up after about 20 s without failing, so callers assert the condition themselves.
        for (int tries = 0; tries < 4000 && !condition.getAsBoolean(); tries++) {
            pause(5);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test.
            throw new AssertionError(e);
        }
    }
}
