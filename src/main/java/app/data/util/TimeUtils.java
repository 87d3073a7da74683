/*
 * Holds the app's shared date format and turns a millisecond count into minutes and zero-padded
 * seconds for display.
 */
package app.data.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Time helpers of the workout run. */
public class TimeUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Formats a duration in ms as "m:ss", e.g. 5000 gives "0:05" and 360000 gives "6:00". */
    public static String formatDuration(int millis) {
        // Integer division drops the leftover milliseconds, so 5999 gives 5 seconds and "0:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
