/*
 * Static helpers. showMessage uses CastApplication.instance as its context, so it needs no
 * activity.
 */
package app.util;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.gardelia.casttotv.app.CastApplication;

public final class Utils {

    /**
     * Logs a user event with the sku it concerns.
     */
    public static void logEvent(String event, String sku) {
        // Logged at info level under the tag "Event" as the event and the sku joined by one space,
        // for example "buy sku1".
        Log.i("Event", event + " " + sku);
    }

    /**
     * Sets the text in bold, keeping its typeface.
     */
    public static void styleText(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    public static void showMessage(String message) {
        Toast.makeText(CastApplication.instance, message, Toast.LENGTH_LONG).show();
    }
}
