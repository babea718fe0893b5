package de.dorrito.Mall91;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import de.dorrito.Mall91.db.CenterDB;
import de.dorrito.Mall91.fragment.ContentFragment;
import de.dorrito.Mall91.stub.ContentServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import timber.log.Timber;
import toothpick.Toothpick;

/**
 * Runs the app under Robolectric against a MockWebServer on the port of R.string.base_url, which
 * answers from the content server's sample data unless a test sets a response for a path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Resolved against the working directory of the test run.
     */
    protected static final File DATA = new File("stubs/server/data");

    protected final MockWebServer server = new MockWebServer();
    /**
     * Concurrent, because the dispatcher reads it on the server's thread while a test changes it.
     */
    protected final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    /**
     * Request paths in order of arrival. The dispatcher adds to it under its lock.
     */
    protected final List<String> requested = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Must run before anything loads Retrofit's Platform class, because the platform is chosen
        // only once.
        deliverRetrofitCallbacksOnMainThread();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                synchronized (requested) {
                    requested.add(path);
                }
                MockResponse response = responses.get(path);
                // A response a test set for the path wins over the sample data.
                return response != null ? response : fromData(path);
            }
        });
        // The fixed port must match R.string.base_url. If the port is taken, start fails.
        server.start(8091);
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the server and database go away, so its last calls
        // still find them.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
        // The database singleton is closed and cleared by reflection so the next test opens a
        // fresh one. The field name must match CenterDB.
        Field instance = CenterDB.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        CenterDB db = (CenterDB) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
        // Scopes and log trees are cleared so that no state passes from one test to the next.
        Toothpick.reset();
        Timber.uprootAll();
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread; it tells a device by the VM name,
     * which the host names so while Retrofit picks its platform.
     */
    public static void deliverRetrofitCallbacksOnMainThread() throws ClassNotFoundException {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading Platform now makes it choose the device platform while the name reads
            // Dalvik. The finally block restores the name even if loading fails.
            Class.forName("retrofit2.Platform", true, AppTestCase.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /** The sample data's file for an API path, or the server's 404. */
    protected static MockResponse fromData(String path) {
        File file = ContentServer.find(List.of(DATA), path);
        if (file == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"message\": \"Not found\"}");
        }
        try {
            // The file's bytes are sent unchanged, with no charset conversion.
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String data(String relative) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, relative).toPath()), "UTF-8");
    }

    protected MainActivity launch() {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches the app and waits until the splash has given way to the home screen. */
    protected MainActivity launchToHome() {
        launch();
        waitFor(() -> topFragment() instanceof de.dorrito.Mall91.fragment.HomeScreenFragment
                && topFragment().getView() != null);
        return activity;
    }

    /** Taps a drawer entry as a user does. */
    protected void select(int navItemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(navItemId, 0);
        // Runs the work the menu action posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a fragment of the given type is on top with its view, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForTop(Class<T> type) {
        waitFor(() -> type.isInstance(topFragment()) && topFragment().getView() != null);
        return (T) topFragment();
    }

    /** The list of a page once its adapter holds this many items. */
    protected static RecyclerView list(Fragment page, int listId, int count) {
        RecyclerView list = page.getView().findViewById(listId);
        // Waits for exactly this count, not at least this many.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps the item at a position of a list once it is shown. */
    protected static void tapItem(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a web page with this URL is on top. */
    protected void waitForPage(String url) {
        waitFor(() -> topFragment() instanceof ContentFragment && topFragment().getView() != null
                && url.equals(loadedUrl(topFragment(), R.id.webview)));
    }

    protected static String loadedUrl(Fragment fragment, int webViewId) {
        return shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl();
    }

    protected Fragment topFragment() {
        List<Fragment> stack = activity.getFragmentStack();
        // Null while the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the main looper and the clock while the network and background threads answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the device's clock moves on with the real one, so delayed messages are handled
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs what the last step posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if the condition still does not hold once the time is up.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of the visible TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is GONE or INVISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. The order is depth first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
