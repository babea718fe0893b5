/*
 * Exercises the messaging service and the activity's handling of event notifications. A new token
 * is stored and registered at the push server with app headers and a JSON body, followed by topic
 * subscriptions and a notification channel. Console and push-server messages each post a
 * notification whose tap intent carries the item's uid and type. Launching the activity with that
 * intent ends on the event detail page. So does posting an event to the view model while another
 * page is open, and the second test checks that only one detail page opens.
 */
package de.dorrito.Mall91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import de.dorrito.Mall91.fcm.MyFirebaseMessagingService;
import de.dorrito.Mall91.fragment.EventDetailFragment;
import de.dorrito.Mall91.model.EventNotificationData;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J20 push: the registration at the push server, topics, and a message's notification opening its event. */
public class PushTest extends AppTestCase {

    @Test
    public void newTokenIsRegisteredAndMessagesOpenTheirEvent() throws Exception {
        // The service is created through Robolectric, so its context and system services work
        // without starting it by intent.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-4711");
        assertEquals("token-4711", PreferenceManager.getDefaultSharedPreferences(service).getString("deviceToken", null));
        // takeRequest blocks for up to 20 seconds and returns null on timeout, so a missing
        // registration fails with a NullPointerException on getPath below.
        RecordedRequest registration = server.takeRequest(20, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/api/v2/tokens", registration.getPath());
        assertEquals("mall91", registration.getHeader("X-AN-APP-NAME"));
        assertEquals("test-app-key", registration.getHeader("X-AN-APP-KEY"));
        // The credentials header is compared as a whole string.
        assertEquals("Basic dGVzdDp0ZXN0", registration.getHeader("Authorization"));
        // The body is read once as UTF-8 and parsed as JSON, then device, token and channel are
        // checked field by field.
        JSONObject body = new JSONObject(registration.getBody().readUtf8());
        assertEquals("android", body.getString("device"));
        assertEquals("token-4711", body.getString("token"));
        assertEquals("default", body.getString("channel"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("all"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(service.getString(R.string.topic_name)));
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the app's package_name string resource.
        assertNotNull(notifications.getNotificationChannel(service.getString(R.string.package_name)));

        // a data message from the console: uid and type with a notification
        service.onMessageReceived(new RemoteMessage("console", Map.of("uid", "nw-1", "type", "news"),
                new RemoteMessage.Notification("Neu im Center", "Neue Shops im Obergeschoss")));
        assertEquals("nw-1", opened(notifications).getStringExtra(MainActivity.UUID_EXTRA));

        // a push server message
        service.onMessageReceived(new RemoteMessage("push", Map.of("message",
                "{\"uid\": \"ev-1\", \"type\": \"events\", \"title\": \"Adventsmarkt\", \"body\": \"Heute geöffnet\"}"), null));
        Intent tap = opened(notifications);
        assertEquals("events", tap.getStringExtra(MainActivity.TYPE_EXTRA));

        // A fresh activity is started with the tap intent, and reassigning the fields makes
        // waitForTop and texts look at it.
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        activity = controller.get();
        EventDetailFragment detail = waitForTop(EventDetailFragment.class);
        assertTrue(texts(detail.getView()).contains("Adventsmarkt"));
    }

    @Test
    public void eventWaitingWhenTheHomeScreenComesBackOpensOnce() {
        launchToHome();
        // Waits until the news, events and offers list has loaded, so the posted uid can be
        // matched against it.
        waitFor(() -> activity.viewModel.allNewsEventAndOffersList.getValue() != null);
        select(R.id.nav_offers);
        EventNotificationData data = new EventNotificationData();
        data.uid = "ev-1";
        data.type = "events";
        // Posted while the offers page is on top; the test expects it to be acted on once back
        // returns to the home screen.
        activity.viewModel.eventNotificationDataMutableLiveData.postValue(data);
        activity.onBackPressed();
        waitForTop(EventDetailFragment.class);
        // Advances the main looper two more seconds, so a repeated delivery of the same value
        // would have time to open a second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, activity.getFragmentStack().stream().filter(f -> f instanceof EventDetailFragment).count());
    }

    /** The intent the latest notification starts when tapped. */
    private static Intent opened(NotificationManager notifications) {
        // Throws IndexOutOfBoundsException when nothing was posted; otherwise the last posted
        // notification is used.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        Notification latest = posted.get(posted.size() - 1);
        // The saved intent is the one the content PendingIntent starts when the notification is
        // tapped.
        return shadowOf(latest.contentIntent).getSavedIntent();
    }
}
