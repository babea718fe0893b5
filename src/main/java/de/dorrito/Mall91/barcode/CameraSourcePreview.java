/*
 * Hosts the SurfaceView the camera preview is drawn on. The camera source is started once both the
 * source has been given and the surface exists, in whichever order these arrive. surfaceAvailable
 * follows the surface between its callbacks. When the surface is destroyed, the camera is stopped
 * but the source is kept.
 */
package de.dorrito.Mall91.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import timber.log.Timber;

/**
 * Holds the surface the camera preview is drawn on; the camera starts once both the source and the
 * surface are there.
 */
public class CameraSourcePreview extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /**
     * If the surface does not exist yet, only the source is stored and surfaceCreated starts it
     * later; otherwise it starts here and may throw.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        if (surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        if (cameraSource != null) {
            try {
                cameraSource.start(holder);
            } catch (IOException e) {
                // A callback cannot throw the IOException, so it is logged and the camera stays
                // closed.
                Timber.e(e, "Could not start camera source.");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
        // The source stays stored, so a newly created surface restarts it in surfaceCreated.
        stop();
    }
}
