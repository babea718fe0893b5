// The start command's host part (README): starts the content server stand-in, launches the
// launcher activity under Robolectric, waits until the splash gives way, writes target/start-screen.png
// and prints the visible texts. Run by `mvn -Pstart test`, kept out of the test run.
package de.dorrito.Mall91;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import de.dorrito.Mall91.stub.ContentServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This is set before the server and the activity start, so the first requests already use
        // it.
        AppTestCase.deliverRetrofitCallbacksOnMainThread();
        // -Ddata takes a comma-separated list of folders. Port 8091 is the one the app's URLs
        // point at.
        ContentServer server = new ContentServer(8091, System.getProperty("data", "stubs/server/data").split(",")).start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestCase.waitFor(() -> Boolean.TRUE.equals(activity.viewModel.isSplashLoaded.getValue()));
            // the lists and images arrive after the splash has given way
            long until = System.currentTimeMillis() + 3000;
            // This is a fixed 3 s of wall time, whatever has arrived by then.
            AppTestCase.waitFor(() -> System.currentTimeMillis() > until);
            View screen = activity.getWindow().getDecorView();
            // At w360dp-h640dp-xhdpi the decor view is 720 x 1280 px, and so is the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so 100 is ignored. False means no usable image was written.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            System.out.println("Screen written to target/start-screen.png; visible texts:");
            for (String text : AppTestCase.texts(screen)) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        } finally {
            server.stop();
        }
    }
}
