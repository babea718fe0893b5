/*
 * Registers the device for push messages and turns incoming data messages into system
 * notifications. On a new token, it saves the token in default shared preferences, posts it to the
 * push server through HttpsTrustManager's certificate setup, subscribes to two topics once each,
 * and creates the channel. An incoming message with a "message" entry is parsed as a JSON string.
 * Any other message needs uid and type data plus a notification part. Both paths build an
 * EventNotificationData for showNotification, which opens MainActivity when tapped. onCreate
 * injects the fields before any callback uses them.
 */
package de.dorrito.Mall91.fcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.dorrito.Mall91.MainActivity;
import de.dorrito.Mall91.MyApplication;
import de.dorrito.Mall91.NativeLibrary;
import de.dorrito.Mall91.R;
import de.dorrito.Mall91.constant.QuickstartPreferences;
import de.dorrito.Mall91.model.EventNotificationData;
import de.dorrito.Mall91.util.SettingsUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;
import toothpick.Scope;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Filled by scope injection in onCreate; it stays null when the application object is not a
     * MyApplication.
     */
    @Inject
    public SettingsUtil settingsUtil;

    @Inject
    public HttpsTrustManager httpsTrustManager;

    // subscribe to topics
    private void subscribeToTopics(Context context) {
        // subscribe to topic "all"
        if (!settingsUtil.getBooleanValueByKey(context, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, false)) {
            // The flag is set only in the success listener, so a failed subscription is tried
            // again on the next token refresh, while a successful one is not repeated.
            FirebaseMessaging.getInstance().subscribeToTopic(
                    "all").addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    settingsUtil.setBooleanValueByKey(context, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_ALL, true);
                }
            });
        }

        // subscribe to topic app
        if (!settingsUtil.getBooleanValueByKey(context, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, false)) {
            // The same pattern for the app-specific topic, whose name comes from a string resource
            // and is tracked by its own flag.
            FirebaseMessaging.getInstance().subscribeToTopic(context.getString(R.string.topic_name)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    settingsUtil.setBooleanValueByKey(context, settingsUtil.KEY_SUBSCRIBE_TO_TOPIC_APP, true);
                }
            });
        }
    }

    // region new token
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("Refreshed token");

        // The token is stored locally before the network call, so it is kept whether or not
        // registration succeeds; apply writes it asynchronously.
        PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .edit()
                .putString(QuickstartPreferences.DEVICE_TOKEN, token).apply();


        sendRegistrationToServer(token);
        subscribeToTopics(getApplicationContext());

        // Channels exist only from API 26. Creating a channel whose id already exists only updates
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getApplicationContext());
        }
    }
    // endregion

    // region receive
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The message at the top level of the remote message json
        Timber.d("From: %s", remoteMessage.getFrom());


        // Check if the message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: %s", remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // The "message" value is itself a JSON string holding uid, body, title and type.
            if (data.containsKey("message")) {
                parseAirNotifierMessage(data.get("message"));
            }
            else {
                // Message NOT containing a 'message' key means it may projected from firebase
                // console.
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                // If the notification part, uid or type is missing, nothing is shown.
                if (data.containsKey("uid") && data.containsKey("type") && notification != null) {
                    // Compose an EventNotificationData object to pass it
                    // to the notification creation
                    final EventNotificationData notificationData = new EventNotificationData() {{
                        uid = data.get("uid");
                        description = notification.getBody();
                        title = notification.getTitle();
                        type = data.get("type");
                    }};

                    // Now, create the notification using the data delivered via
                    // the notification. Try to navigate to the event with the
                    // received uid.
                    //
                    showNotification(notificationData);
                }
            }
        }

        // Check if the message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is logged here; this line does not show it.
            Timber.d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
        }
    }
    // endregion

    // region notification
    private NotificationChannel createNotificationChannel(Context context) {
        // Returns null below API 26, so callers must check the version first. The channel id is
        // the package_name string, the same id later given to the notification builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageName = context.getString(R.string.package_name); // The id of the channel.
            CharSequence channelName = context.getString(R.string.app_name); // The user-visible name of the channel.
            String desc = context.getString(R.string.new_event_or_offer_channel_desc);
            // Default importance lets the channel make sound without a heads-up popup.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(packageName, channelName, importance);
            channel.setDescription(desc);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            return channel;
        }
        return null;
    }
    // endregion

    /**
     * Registers the device token at the push server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // The push server URL and the request credentials both come from NativeLibrary.
        String url = NativeLibrary.getPushServer();

        // Post params to be sent to the server
        Map<String, String> params = new HashMap<>();
        // The posted body has the form {"device":"android","token":<token>,"channel":"default"}.
        params.put("device", "android");
        params.put("token", token);
        params.put("channel", "default");


        // Installs the trust manager behind the default HTTPS socket factory before the request is
        // queued. Volley's default stack opens HttpsURLConnection and so uses that factory.
        httpsTrustManager.allowMySSL(R.raw.chain);
        httpsTrustManager.allowMySSL(R.raw.chain2);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    // A successful response is ignored; only errors are logged.
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Timber.e(error);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Sends a JSON content type plus app name, app key and Authorization values from
                // NativeLibrary with the request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-AN-APP-NAME", NativeLibrary.getXANAppName());
                headers.put("X-AN-APP-KEY", NativeLibrary.getXANAppKey());
                headers.put("Authorization", NativeLibrary.getBasicToken());
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // an empty response body yields an empty JSON object
                try {
                    // parseCharset uses the charset from Content-Type and falls back to utf-8. new
                    // JSONObject("") would throw, so an empty body is mapped to an empty object
                    // instead.
                    String responseString =
                            new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                    JSONObject result;
                    if (responseString.length() > 0) {
                        result = new JSONObject(responseString);
                    }
                    else {
                        result = new JSONObject();
                    }

                    // parseCacheHeaders builds Volley's cache entry from the response headers.
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    // A decoding or JSON failure becomes a ParseError, which reaches the error
                    // listener above and is logged there.
                    Timber.e(e);
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    Timber.e(je);
                    return Response.error(new ParseError(je));
                }
            }

        };

        // Each registration creates and starts its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

    // region notification show
    private void showNotification(EventNotificationData notificationData) {
        Context context = getApplicationContext();
        String packageName = context.getString(R.string.package_name);

        // The default notification sound is set on the builder, but from API 26 the channel's
        // settings decide the sound.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Set the intent that will fire when the user taps the notification
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        // The uid and type travel to MainActivity as extras under its UUID_EXTRA and TYPE_EXTRA
        // keys.
        notificationIntent.putExtra(MainActivity.UUID_EXTRA, notificationData.uid);
        notificationIntent.putExtra(MainActivity.TYPE_EXTRA, notificationData.type);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of a new copy stacking on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are shared by all notifications. A new one replaces
        // the previous notification and its extras (FLAG_UPDATE_CURRENT), and with FLAG_ONE_SHOT
        // the intent fires only once.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // region build notification
        NotificationCompat.Builder notBuilder;
        // notification channel must be used for api 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel.
            NotificationChannel notificationChannel = createNotificationChannel(context);

            // Create a notification manager object.
            String channelId = notificationChannel.getId();
            // notificationChannel cannot be null here because this branch runs only on API 26 and
            // later; registering it again only refreshes its name and description.
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(notificationChannel);

            // The builder uses packageName as channel id, the same string the channel was created
            // with, so the notification is posted on that channel.
            notBuilder = new NotificationCompat.Builder(getApplicationContext(), packageName)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setChannelId(packageName)
                    .setContentTitle(notificationData.title)
                    .setSound(alarmSound)
                    .setNumber(1)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(notificationData.description)
                    .setContentIntent(contentPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationData.description))
                    .setAutoCancel(true);

            Notification notification = notBuilder.build();
            mNotificationManager.notify(0, notification);
        }
        else {

            // Build the notification
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Below API 26 the channel id is ignored, and sound and priority come from the builder
            // itself.
            notBuilder = new NotificationCompat.Builder(getApplicationContext(), packageName)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notificationData.title)
                    .setContentText(notificationData.description)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(contentPendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(notificationData.description));
            mNotificationManager.notify(0, notBuilder.build());
        }
        // endregion build notification
    }
    // endregion

    // region parse
    private void parseAirNotifierMessage(String messageString) {
        try {
            // messageString must be a JSON object. A missing uid, body, title or type makes
            // getString throw; the JSONException is logged and no notification appears. For
            // example {"uid":"42","body":"Sale","title":"News","type":"event"} shows a
            // notification titled News.
            final JSONObject notification = new JSONObject(messageString);

            // Create notification.
            final EventNotificationData notificationData = new EventNotificationData() {{
                uid = notification.getString("uid");
                description = notification.getString("body");
                title = notification.getString("title");
                type = notification.getString("type");
            }};

            // Show notification
            // Navigate to the received uid via a MainActivity intent
            this.showNotification(notificationData);

        } catch (JSONException e) {
            Timber.e(e);
        }
    }
    // endregion

    private void parseDataAndNotificationMessage(String messageString) {
        try {
            final JSONObject data = new JSONObject(messageString);

            final JSONObject dataObject = data.getJSONObject("data");
            final JSONObject notificationObject = data.getJSONObject("notification");
            if (dataObject != null && notificationObject != null) {
                // Create notification.
                final EventNotificationData notificationData = new EventNotificationData() {{
                    uid = dataObject.getString("uid");
                    description = notificationObject.getString("body");
                    title = notificationObject.getString("title");
                    type = dataObject.getString("type");
                }};

                // Show notification
                // Navigate to the received uid via a MainActivity intent
                this.showNotification(notificationData);

            }
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();

        // Injection happens only when the application is a MyApplication; its scope fills
        // settingsUtil and httpsTrustManager through the generated member injector.
        Application app = getApplication();
        if (app instanceof MyApplication) {
            Scope scope = ((MyApplication)app).scope;
            // This must run before onNewToken and onMessageReceived, because both reach code that
            // uses the injected fields.
            scope.inject(this);
        }
    }
}
