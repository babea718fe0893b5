/*
 * Opens the first camera whose facing matches the chosen one and shows its preview on a given
 * surface. It passes each NV21 preview frame, with the preview size, to the barcode processor.
 * start and stop are synchronized, and at most one camera is held open. facing is read only while
 * opening, so setFacing takes effect on the next start. The processor is read on every frame, so
 * it may be set at any time.
 */
package de.dorrito.Mall91.barcode;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera with the chosen facing, shows its preview on a surface and hands every preview
 * frame (NV21) to the frame processor.
 */
public class CameraSource {
    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private BarcodeScanningProcessor processor;
    private Camera camera;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setMachineLearningFrameProcessor(BarcodeScanningProcessor processor) {
        this.processor = processor;
    }

    synchronized void start(SurfaceHolder surfaceHolder) throws IOException {
        // A second start while a camera is open keeps that camera, so stop must run before a new
        // facing can apply.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops at the first match. With two back cameras, only the one with the lower id
        // is opened.
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
            }
        }
        if (camera == null) {
            throw new IOException("No camera with facing " + facing);
        }
        // The size is read once and reused for every frame. It tells the processor how to lay out
        // the buffer, so it must match the preview that is actually running.
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.setPreviewDisplay(surfaceHolder);
        camera.setPreviewCallback((data, cam) -> {
            if (processor != null) {
                processor.process(data, size.width, size.height);
            }
        });
        camera.startPreview();
    }

    synchronized void stop() {
        if (camera != null) {
            // The callback is cleared first, so no further frame reaches the processor while the
            // camera is shut down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field lets a later start open a camera again instead of returning
            // early.
            camera = null;
        }
    }

    public void release() {
        stop();
    }
}
