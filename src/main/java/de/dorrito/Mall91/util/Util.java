/*
 * A grab bag of Android helpers. It covers dp conversion, private file I/O, connectivity and Play
 * Services checks, alert dialogs, colour darkening, font lookup, building an HTML head for web
 * content, and image loading. The font table in getFontPath is shared by getFont for native
 * Typefaces and by getFontHeader for HTML. showImage sends SVG URIs to SvgLoader or to fetchSvg
 * (OkHttp plus Sharp), and sends every other URI to Picasso. The only state it keeps is the
 * PicassoInitializer passed in through the constructor.
 */
package de.dorrito.Mall91.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.ahmadrosid.svgloader.SvgLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pixplicity.sharp.Sharp;

import de.dorrito.Mall91.classes.PicassoInitializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Utility class
 */

public class Util {
    /**
     * Within this class it is read only by showImage, for images that are not SVG.
     */
    private final PicassoInitializer picassoInitializer;
    public Util (PicassoInitializer picassoInitializer){
        this.picassoInitializer = picassoInitializer;
    }
    /**
     * dp to px conversion
     *
     * @param context from activity
     * @param dpValue from activity
     * @return px dimensions
     */
    public int dpToPx(Context context, int dpValue) {
        // Multiplies by the screen density and then truncates. At density 2.75, 10 dp gives 27.5,
        // which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * write content to file
     *
     * @param context  from activity
     * @param jsonData data to add JSON file
     * @param fileName file name
     */
    public void writeContent(Context context, String jsonData, String fileName) {
        try {
            // MODE_PRIVATE replaces any existing file of that name. The string is encoded with the
            // platform default charset, which is UTF-8 on Android.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(jsonData.getBytes());
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads and checks if the cache exists
     *
     * @param context
     * @param fileName
     * @return bolean
     */
    public boolean checkIfCacheExists(Context context, String fileName) {
        try {
            // Only checks that the file can be opened, so an empty file still counts as present.
            InputStream inputStream = context.openFileInput(fileName);
            if (inputStream != null) {
                inputStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            Timber.e("File not found: " + e);
        } catch (IOException e) {
            Timber.e("Can not read file: " + e);
        }
        return false;
    }

    /**
     * Reads strings from a file
     *
     * @param context
     * @param fileName
     * @return string
     */
    public String readFromFile(Context context, String fileName) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput(fileName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line endings, so "a\nb" is returned as "ab". A missing or
                // unreadable file gives "".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Timber.e("File not found: " + e);
        } catch (IOException e) {
            Timber.e("Can not read file: " + e);
        }
        return ret;
    }

    /**
     * Check if network is connected
     *
     * @param context
     * @return bolean
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile data and wifi are checked; other transports such as ethernet are not.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Because && binds tighter than ||, either network being CONNECTED is enough. A network
        // that is still CONNECTING counts as not connected.
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED ||
                wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Shows Alert dialog box
     *
     * @param title
     * @param message
     * @param activity
     */
    public void alertMessage(String title, String message, Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // With a null title the dialog shows only the message.
        if (title != null) alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // A null listener means OK just closes the dialog.
        alertDialog.setPositiveButton(activity.getString(android.R.string.ok), null);

        alertDialog.show();
    }

    /**
     * Show alert dialog with callback
     *
     * @param activity
     * @param title
     * @param message
     * @param runnable
     */
    public void showAlertMessage(Activity activity, String title, String message, Runnable runnable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        if (title != null) alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The runnable runs only when OK is pressed, and a null runnable just closes the dialog.
        alertDialog.setPositiveButton(activity.getString(android.R.string.ok), (dialog, which) -> {
            if (runnable != null) {
                runnable.run();
            }
        });
        alertDialog.show();
    }

    /**
     * Helper function to return a darker color from the given color
     *
     * @param color
     * @param factor of the color
     * @return darker color for input color
     */
    public int darker(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Each RGB channel is scaled and truncated while alpha stays the same. For example, red
        // 200 with factor 0.8 gives 160. The max with 0 only matters for a negative factor.
        return Color.argb(a,
                Math.max((int) (r * factor), 0),
                Math.max((int) (g * factor), 0),
                Math.max((int) (b * factor), 0));
    }

    /**
     * Checks if the service is running
     *
     * @param serviceClass
     * @param context
     */
    public boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Services are matched by fully qualified class name against the list from
            // getRunningServices.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if Google play services is available
     * messages
     *
     * @return true if is supported
     */
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 9000 is passed as the request code for the resolution dialog.
                googleAPI.getErrorDialog(activity, result, 9000).show();
            } else {
                Timber.i("This device is not supported.");
                // On an error the user cannot resolve, the calling activity is closed. Both
                // failure branches return false.
                activity.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Get appropriate FONT path
     *
     * @param font name from API
     * @return path to FONT resource
     */
    public Typeface getFont(String font, Context context) {
        // The asset path comes from the same table that getFontHeader uses.
        return Typeface.createFromAsset(context.getAssets(), getFontPath(font));
    }

    private String getFontPath(String font) {
        String fontPath = "fonts/OpenSans-Regular.ttf";
        // A null or empty name maps to Open Sans. Names are upper-cased with Locale.US, so "roboto
        // light" matches "ROBOTO LIGHT".
        if (font == null || font.isEmpty()) font = "Open Sans";
        switch (font.toUpperCase(Locale.US)) {
            case "OPEN SANS":
                fontPath = "fonts/OpenSans-Regular.ttf";
                break;
            case "MONTSERRAT":
                fontPath = "fonts/Montserrat-Regular.ttf";
                break;
            case "ROBOTO":
                fontPath = "fonts/Roboto/Roboto-Regular.ttf";
                break;
            case "ROBOTO LIGHT":
                fontPath = "fonts/Roboto/Roboto-Light.ttf";
                break;
            case "ROBOTO BLACK":
                fontPath = "fonts/Roboto/Roboto-Black.ttf";
                break;
            case "ROBOTO BOLD":
                fontPath = "fonts/Roboto/Roboto-Bold.ttf";
                break;
            case "ROBOTO ITALIC":
                fontPath = "fonts/Roboto/Roboto-Italic.ttf";
                break;
            case "ROBOTO MEDIUM":
                fontPath = "fonts/Roboto/Roboto-Medium.ttf";
                break;
            case "ROBOTO THIN":
                fontPath = "fonts/Roboto/Roboto-Thin.ttf";
                break;
            case "ROBOTO LIGHTITALIC":
                fontPath = "fonts/Roboto/Roboto-LightItalic.ttf";
                break;
            case "ROBOTO BLACKITALIC":
                fontPath = "fonts/Roboto/Roboto-BlackItalic.ttf";
                break;
            case "ROBOTO BOLDITALIC":
                fontPath = "fonts/Roboto/Roboto-BoldItalic.ttf";
                break;
            case "ROBOTO THINITALIC":
                fontPath = "fonts/Roboto/Roboto-ThinItalic.ttf";
                break;
            case "ROBOTO MEDIUMITALIC":
                fontPath = "fonts/Roboto/Roboto-MediumItalic.ttf";
                break;
            default:
                // Any unknown name, such as "Arial", falls back to Roboto Regular rather than Open
                // Sans.
                fontPath = "fonts/Roboto/Roboto-Regular.ttf";
                break;
        }
        return fontPath;
    }

    public String getFontHeader(String headline, String body) {
        // The returned text opens <html> and closes <head> but not <html>, so the caller must
        // append the body. The font URLs are relative asset paths and resolve against the base URL
        // the page is loaded with. The style also stretches videos to full width and sets body
        // line height to 1.6.
        return "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width\">\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {  font-family: 'headlineWebFont';\n" +
                "  font-style: normal;\n" +
                "  font-weight: 400;\n" +
                "  src: url( '" + getFontPath(headline) + "')\n" +
                "}video {\n" +
                "  width: 100%    !important;\n" +
                "  height: auto   !important;\n" +
                "}@font-face {  font-family: 'bodyWebFont';\n" +
                "  font-style: normal;\n" +
                "  font-weight: 400;\n" +
                "  src: url( '" + getFontPath(body) + "')\n" +
                "} h1,h2,h3,h4,h5,h6 {\n" +
                "    font-family: 'headlineWebFont' ;\n" +
                " }\n" +
                "body {  font-family: 'bodyWebFont';\n" +
                "  line-height: 1.6;\n" +
                "}" +
                "</style>\n" +
                "</head>";
    }

    /**
     * Get bitmap from URL image
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            // This does blocking network I/O on the calling thread, so Android rejects it on the
            // main thread. An IOException gives null, and so does a stream that cannot be decoded.
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads an image from Picasso
     *
     * @param activity
     * @param imageView
     * @param imageURI
     */
    public void showImage(Activity activity, ImageView imageView, String imageURI) {
        // Uses SvgLoader for SVGs rather than OkHttp.
        showImage(activity, imageView, imageURI, false);
    }

    public void showImage(Activity activity, ImageView imageView, String imageURI, boolean isOkHttp) {
        // A null or empty URI does nothing.
        if (!TextUtils.isEmpty(imageURI)) {
            // The URI must contain a dot, and the extension runs from the last dot to the end.
            // "a/b.svg" gives ".svg", but "b.svg?v=1" gives ".svg?v=1", which goes to Picasso.
            String fileExtension = imageURI.substring(imageURI.lastIndexOf("."));
            if (fileExtension.equalsIgnoreCase(".svg")) {
                if (isOkHttp) {
                    fetchSvg(activity, imageURI, imageView);
                } else {
                    SvgLoader.pluck()
                            .with(activity)
                            .load(imageURI, imageView);
                }
            } else {
                // Picasso gets the application context rather than the activity.
                picassoInitializer.getPicassoInstance(activity.getApplicationContext()).load(imageURI).into(imageView);
            }

        }
    }

    public void fetchSvg(Context context, String url, ImageView target) {
        // Each call builds a new client with its own Cache object over the app cache directory.
        // The number is the maximum cache size in bytes.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(context.getCacheDir(), 5191680L))
                .build();

        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and the image appears later, or never if the request fails.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Runs on an OkHttp worker thread: the SVG is read here and set on the UI thread.
                // Failed requests are ignored.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // The whole body is read into memory, so the response is fully consumed on this
                // worker thread.
                InputStream inputStream = new ByteArrayInputStream(response.body().bytes());
                // post() runs the Sharp decode and the drawable assignment on the view's UI
                // thread.
                target.post(() -> Sharp.loadInputStream(inputStream).into(target));
                // Closing a ByteArrayInputStream has no effect, so the posted task can still read
                // the bytes afterwards.
                inputStream.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
