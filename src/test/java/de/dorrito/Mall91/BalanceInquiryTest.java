/*
 * Drives the balance-inquiry drawer entry in both of its modes under Robolectric. choose opens the
 * entry's option dialog and clicks one row: option 0 leads straight to the credit check page, and
 * option 1 leads to the live scanner. The scan test registers a back camera, grants the camera
 * permission and raises the preview surface by hand. It then reads the camera the scanner opened
 * and feeds it NV21 frames built by frameWithQrCode, first with a code the app rejects and then
 * with a valid one.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.dorrito.Mall91.barcode.CameraSourcePreview;
import de.dorrito.Mall91.fragment.LivePreviewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** J16 balance inquiry: enter the code, or scan it with the camera. */
public class BalanceInquiryTest extends AppTestCase {

    private void choose(int option) {
        // The drawer entry shows an AlertDialog list rather than a page, and the list is fetched
        // as the latest dialog, so no other dialog may open in between.
        select(R.id.nav_barcode);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        // performItemClick needs a row view, so the adapter builds one for the position; the same
        // index is passed as position and as id.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        // The click's effects are posted to the main looper, and idling runs them so the caller
        // finds the next page or fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The camera delivers a preview frame (NV21) showing a QR code with this text. */
    private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-size luma plane followed by interleaved chroma at half that size,
        // hence width*height*3/2. For 640x480 that is 460800 bytes, of which the first 307200 are
        // luma. Only luma is written, and the chroma bytes stay zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luma 0 and everything else 255, so pixels outside the
                // 300x300 code matrix stay white and the code sits in the top-left corner.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** The device's camera, as the fragment's camera source opened it. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, and
        // setAccessible lets the test read private fields.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void enteredCodeOpensTheCreditCheckPage() {
        launchToHome();
        choose(0);
        waitForPage("http://localhost:8091/guthaben/");
    }

    @Test
    public void scannedCodeOpensCreditCheckAndAnotherCodeShowsTheAlert() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 for the scanner's camera source to find.
        ShadowCamera.addCameraInfo(0, back);
        launchToHome();
        // The permission is granted after launch but before the scanner is chosen, so the scanner
        // finds it already held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(1);
        LivePreviewFragment scanner = waitForTop(LivePreviewFragment.class);
        CameraSourcePreview preview = scanner.getView().findViewById(R.id.firePreview);
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        // The fake holder records callbacks but reports no surface, so each recorded callback is
        // told that one exists; the camera field is read only after this.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder()).getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = (Camera) field(field(scanner, "cameraSource"), "camera");
        // Frames are sized to the preview size the camera reports, so the buffer length matches
        // what a preview callback of that camera delivers.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // This text is not of the form the app accepts as a balance code, so the scan ends in an
        // alert instead of a page.
        shadowOf(camera).invokePreviewCallback(frameWithQrCode("https://example.org/coupon", size.width, size.height));
        // The scanner's alert is a framework AlertDialog, unlike the appcompat one that choose
        // reads, so the type check tells the two apart.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_wrong_gutschein_url), shadowOf(alert).getMessage().toString());
        // Confirming the alert lets scanning resume, and idling runs that work before the next
        // frame is fed.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // scanning resumes with the camera opened again
        String code = "http://localhost:8091/guthaben/?code=4711";
        // The camera is looked up again because the source holds the camera opened after the
        // alert; the earlier preview size is reused for the frame.
        camera = (Camera) field(field(scanner, "cameraSource"), "camera");
        shadowOf(camera).invokePreviewCallback(frameWithQrCode(code, size.width, size.height));
        waitForPage(code);
    }
}
