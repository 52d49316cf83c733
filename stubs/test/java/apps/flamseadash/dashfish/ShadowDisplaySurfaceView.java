package apps.flamseadash.dashfish;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display under Robolectric, whose SurfaceView holder has no surface
 * and no canvas. This holder hands out a valid surface and a canvas with no bitmap behind it, and
 * keeps what each posted frame drew (the canvas description) for the host to read.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    private final List<String> frames = new ArrayList<>();
    private Surface surface;

    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public synchronized Surface getSurface() {
            if (surface == null) {
                surface = new Surface(new SurfaceTexture(0));
            }
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            // Never null and always new here; a real holder gives null while it has no valid
            // surface.
            return new Canvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (frames) {
                frames.add(shadowOf(canvas).getDescription());
            }
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The frames posted so far, oldest first. */
    public List<String> getFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }
}
