/*
 * Writes ad-loader messages to the Android debug log under the tag advert.
 */
package logging;

import android.util.Log;

/**
 * Debug log of the ad loaders.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d("advert", String.valueOf(message));
    }
}
