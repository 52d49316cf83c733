/*
 * Exercises the whole game through GameHost, which opens Juego2Activity from the launcher button
 * and keeps each frame the game view posts as a canvas description. Tests turn those descriptions
 * into sprites (drawable name, size, position) and assert on the fish, balloons, backdrops and
 * banners. Waits poll the growing frame list from a start index, so frames drawn before an action
 * are skipped. Several tests write ViewJuego's contador directly to jump levels, then check
 * balloons, banners and music. Each test builds its own GameHost.
 */
package apps.flamseadash.dashfish;

import static apps.flamseadash.dashfish.GameHost.find;
import static apps.flamseadash.dashfish.GameHost.sprites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The game on a 960x540 display: sprites are scaled by 1920/960 and 1080/540. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * FISH_BOTTOM is the display height minus the fish's 50 px height, so at y 490 the whole fish
     * stays on the 540 px screen.
     */
    private static final int FISH_X = 128, FISH_BOTTOM = 540 - 50;

    /**
     * find returns null when no drawable starts with pez, so this throws on a frame without the
     * fish, such as the losing one.
     */
    private static int fishY(String frame) {
        return find(frame, "pez").y;
    }

    /**
     * The empty prefix matches any name, so this gives the first drawable named in the bitmap's
     * description, such as globo5.
     */
    private static String drawable(Bitmap bitmap) {
        return find(shadowOf(bitmap).getDescription(), "").name;
    }

    /**
     * Every touch lands at y 270, half of the 540 px height; only x changes, and below 480 it
     * falls in the left half.
     */
    private static void touch(GameHost game, int action, float x) {
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 270, 0));
    }

    /** Waits for the fish to sink to the bottom, where no balloon's hit box reaches it. */
    private static int sinkToBottom(GameHost game) {
        // The returned index is one past the first bottom frame, so later waits start on frames
        // drawn with the fish already there.
        return game.awaitFrame(0, frame -> fishY(frame) == FISH_BOTTOM) + 1;
    }

    /**
     * java.util.Timer names its threads Timer-0, Timer-1 and so on; comparing snapshots before and
     * after a step isolates the timers that step started.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /**
     * Polls for up to about 20 s, then needs at least 2.5 s between the final frame and the
     * finish, and an intent that opens MainActivity again.
     */
    private static void assertBackToMainScreen(GameHost game, long since) {
        GameHost.await(() -> game.controller.get().isFinishing());
        assertTrue(game.controller.get().isFinishing());
        assertTrue(System.currentTimeMillis() - since >= 2500);
        Intent back = shadowOf(game.controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void startFillsTheScreenPlaysTheFirstTrackAndRaisesTheLevel() {
        long since = System.currentTimeMillis();
        GameHost game = new GameHost();
        // The 6 s wait before the music and the first frame keeps off the screen's thread.
        assertTrue(System.currentTimeMillis() - since < 5000);
        // The player is prepared before the delayed start, but not yet playing.
        assertEquals(State.PREPARED, shadowOf(game.view.player).getState());
        int flags = game.controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(960, game.view.getWidth());
        assertEquals(540, game.view.getHeight());

        // The first sprite of the first frame is the sea backdrop, scaled to the whole display.
        GameHost.Sprite sea = sprites(game.awaitFrames(0, 1).get(0)).get(0);
        assertEquals("background", sea.name);
        assertEquals(960, sea.width);
        assertEquals(540, sea.height);
        assertTrue(System.currentTimeMillis() - since >= 6000);
        assertEquals(R.raw.firstnivel, shadowOf(game.view.player).getSourceResId());
        assertEquals(State.STARTED, shadowOf(game.view.player).getState());

        // contador goes up to 1 once the game starts and is still 1 a second later.
        GameHost.await(() -> game.view.contador == 1);
        assertEquals(1, game.view.contador);
        GameHost.pause(1000);
        assertEquals(1, game.view.contador);
    }

    @Test
    public void pressOnTheLeftHalfSwimsUpAndReleaseSinksInsideTheScreen() {
        GameHost game = new GameHost();
        // x 100 is in the left half, which makes the fish swim up.
        touch(game, MotionEvent.ACTION_DOWN, 100);
        // The fish stops at y 0 while the press is held, and the two frames after that keep it
        // there.
        int top = game.awaitFrame(0, frame -> fishY(frame) == 0);
        List<String> held = game.awaitFrames(top, 2);
        for (String frame : held) {
            assertEquals(0, fishY(frame));
        }

        touch(game, MotionEvent.ACTION_UP, 100);
        // Starting one past the current count skips a frame that may already be drawing when the
        // release arrives.
        int from = game.frames().size() + 1;
        List<String> sinking = game.awaitFrames(from, 2);
        assertTrue(fishY(sinking.get(1)) > fishY(sinking.get(0)));

        // A press at x 700, in the right half, does not lift the fish, so it keeps sinking.
        touch(game, MotionEvent.ACTION_DOWN, 700);
        from = game.frames().size() + 1;
        sinking = game.awaitFrames(from, 2);
        assertTrue(fishY(sinking.get(1)) > fishY(sinking.get(0)));

        // Across every frame drawn so far, the fish stayed between 0 and 490.
        for (String frame : game.frames()) {
            assertTrue(fishY(frame) >= 0 && fishY(frame) <= FISH_BOTTOM);
        }
    }

    @Test
    public void balloonsCrossAndComeBackAndAHitLoses() throws InterruptedException {
        // Taken before the host starts, so the difference afterwards is the game's own timer.
        Set<Thread> timers = timerThreads();
        GameHost game = new GameHost();
        Set<Thread> timer = timerThreads();
        timer.removeAll(timers);
        // A balloon at x 960 has just come back in at the right edge; the frames before and after
        // it show where it left and where it goes next.
        int back = game.awaitFrame(0, frame -> find(frame, "globo").x == 960);
        List<String> frames = game.awaitFrames(back - 1, 3);
        GameHost.Sprite gone = find(frames.get(0), "globo"), spawned = find(frames.get(1), "globo");
        assertTrue(gone.x < 0);
        // The new balloon's height fits inside 540 px at its random height.
        assertTrue(spawned.y >= 0 && spawned.y + spawned.height <= 540);
        assertTrue(find(frames.get(2), "globo").x < 960);

        // Held at the top, the fish meets a balloon's hit box on one pass or another.
        touch(game, MotionEvent.ACTION_DOWN, 100);
        // bum1 is the first explosion frame, drawn where the fish was hit.
        int hit = game.awaitFrame(back, frame -> frame.contains("bum1"));
        String lost = game.frames().get(hit);
        long since = System.currentTimeMillis();
        assertEquals(FISH_X, find(lost, "bum1").x);
        assertEquals(320, find(lost, "lose").x);
        // On the losing frame the fish is gone, the music is released and contador is back to 0.
        assertNull(find(lost, "pez"));
        assertEquals(State.END, shadowOf(game.view.player).getState());
        assertEquals(0, game.view.contador);
        assertBackToMainScreen(game, since);

        // Destroying the activity must end the single timer thread the game started, within 2 s.
        game.controller.pause().stop().destroy();
        assertEquals(1, timer.size());
        for (Thread thread : timer) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void levelsChangeBalloonsBannerAndMusicUntilTheWin() {
        GameHost game = new GameHost();
        int from = sinkToBottom(game);
        String first = game.awaitFrames(from, 1).get(0);
        assertNull(find(first, "mission"));
        // Before contador reaches 6 no banner shows and balloons use frames globo1 to globo4.
        assertTrue(find(first, "globo").name.matches("globo[1-4]"));

        // Each row: contador to set, banner it shows, allowed balloon names, and the track that
        // must then be playing.
        Object[][] levels = {
            {6, "mission1", "globo[5-8]", R.raw.secondnivel},
            {16, "mission2", "globo(9|1[0-2])", R.raw.thirdnivel},
            {26, "mission3", "globo1[3-6]", R.raw.fourthnivel},
            {40, "mission4", "globo(1[7-9]|20)", R.raw.fifthnivel},
        };
        for (Object[] level : levels) {
            MediaPlayer previous = game.view.player;
            game.view.contador = (Integer) level[0];
            // Writing contador jumps straight to that level; the banner's frame marks the change.
            int banner = game.awaitFrame(from, frame -> frame.contains((String) level[1]));
            String frame = game.awaitFrames(banner + 1, 1).get(0);
            // After the two backdrops, the next two sprites must match the level's balloon names.
            for (GameHost.Sprite balloon : sprites(frame).subList(2, 4)) {
                assertTrue(balloon.name, balloon.name.matches((String) level[2]));
            }
            assertEquals(level[3], shadowOf(game.view.player).getSourceResId());
            assertEquals(State.STARTED, shadowOf(game.view.player).getState());
            // The old player is released once the next track starts.
            assertEquals(State.END, shadowOf(previous).getState());
            from = banner + 1;
        }

        // contador 56 is past the last level, so the win banner is drawn and the game returns to
        // the launcher.
        game.view.contador = 56;
        int win = game.awaitFrame(from, frame -> frame.contains("win"));
        String won = game.frames().get(win);
        long since = System.currentTimeMillis();
        assertEquals(320, find(won, "win").x);
        assertBackToMainScreen(game, since);
    }

    @Test
    public void twoBackdropsScrollLeftAndCoverTheScreen() {
        GameHost game = new GameHost();
        // 20 px a frame on a 960 px screen: the backdrops wrap every 48 frames.
        List<String> frames = game.awaitFrames(sinkToBottom(game), 100);
        // Seeded 20 px ahead so the first frame passes the step check.
        int lastX = sprites(frames.get(0)).get(0).x + 20;
        for (String frame : frames) {
            List<GameHost.Sprite> sea = sprites(frame).subList(0, 2);
            int left = Math.min(sea.get(0).x, sea.get(1).x), right = Math.max(sea.get(0).x, sea.get(1).x);
            // The two 960 px backdrops sit side by side, so together they always span x 0 to 960.
            assertTrue(frame, left <= 0 && right == left + 960);
            // floorMod allows for the wrap: from x -940 to 0 gives floorMod(-940, 960) = 20, the
            // same step as 100 to 80.
            assertEquals(frame, 20, Math.floorMod(lastX - sea.get(0).x, 960));
            lastX = sea.get(0).x;
        }
    }

    @Test
    public void pauseStopsTheGameAndResumeStartsItAgain() {
        GameHost game = new GameHost();
        game.view.contador = 6;
        game.awaitFrame(0, frame -> frame.contains("mission1"));
        // Pausing releases the music, resets contador to 0 and stops frames from being posted.
        game.controller.pause();
        assertEquals(State.END, shadowOf(game.view.player).getState());
        assertEquals(0, game.view.contador);
        int drawn = game.frames().size();
        GameHost.pause(300);
        assertEquals(drawn, game.frames().size());

        // Coming back starts the music again from the first level, and the later tracks with it.
        game.controller.resume();
        assertEquals(R.raw.firstnivel, shadowOf(game.view.player).getSourceResId());
        assertEquals(State.STARTED, shadowOf(game.view.player).getState());
        // Starting from the count drawn before the pause waits for a banner drawn after the
        // resume.
        game.view.contador = 6;
        game.awaitFrame(drawn, frame -> frame.contains("mission1"));
        assertEquals(R.raw.secondnivel, shadowOf(game.view.player).getSourceResId());
    }

    @Test
    public void balloonFramesAndBannersFollowTheLevelAndTheHitBoxLeavesOutFiftyPixels() {
        GameHost game = new GameHost();
        // With drawing halted, only this test calls getGlobo and getMision while it changes
        // contador.
        game.controller.pause();
        Globo globo = new Globo(game.view, game.view.getResources());
        Pezprincipal pez = new Pezprincipal(game.view, 540, game.view.getResources());

        // {contador, first of its four balloon frames, mission banner}
        int[][] levels = {{0, 1, 0}, {5, 1, 1}, {6, 5, 1}, {15, 5, 1}, {16, 9, 2}, {25, 9, 2}, {26, 13, 3},
            {39, 13, 3}, {40, 17, 4}, {55, 17, 4}, {56, 17, 5}};
        for (int[] level : levels) {
            game.view.contador = level[0];
            for (int call = 0; call < 8; call++) {
                // Eight calls go through the level's four frames twice: with first frame 5, call 6
                // gives globo5 + 6 % 4 = globo7.
                assertEquals("contador " + level[0], "globo" + (level[1] + call % 4), drawable(globo.getGlobo()));
            }
            if (level[2] > 0) {
                assertEquals("contador " + level[0], "mission" + level[2], drawable(pez.getMision()));
            }
        }

        // The hit box is x 500 to 850 and y 100 to 450; Rect.intersects needs real overlap, so
        // fish x 300 (right edge 500) misses while 301 hits, and y 50 (bottom 100) misses while 51
        // hits.
        globo.x = 500;
        globo.y = 100;
        // The balloon is 400x400 and the fish 200x50; the balloon's right and bottom 50 px don't
        // count. {fish x, fish y, hit}
        int[][] cases = {{301, 200, 1}, {300, 200, 0}, {849, 200, 1}, {850, 200, 0}, {600, 51, 1},
            {600, 50, 0}, {600, 449, 1}, {600, 450, 0}};
        for (int[] c : cases) {
            pez.x = c[0];
            pez.y = c[1];
            assertEquals(c[0] + "," + c[1], c[2] == 1, Rect.intersects(globo.getColision(), pez.getColision()));
        }
    }
}
