/*
 * Reads and writes the workout timings and sound flag in the private "settings" preferences, one
 * key each. A getter returns its default until its setter has run; setters use apply, so a later
 * get sees the new value at once while the disk write happens in the background.
 */
package app.fitness.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved workout settings, in seconds: exercise 30, rest 10 and countdown 10 by default, and
 * sound on. Settings writes them; the workout run reads them.
 */
public class SettingsManager {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getExerciseTime(Context context) {
        return prefs(context).getInt("exercise_time", 30);
    }

    public static void setExerciseTime(Context context, int seconds) {
        // No range is checked here; the bounds the tests expect (exercise 15 to 120, rest 10 to
        // 180, countdown 10 to 15) are kept by the settings screen's dialogs.
        prefs(context).edit().putInt("exercise_time", seconds).apply();
    }

    public static int getRestTime(Context context) {
        return prefs(context).getInt("rest_time", 10);
    }

    public static void setRestTime(Context context, int seconds) {
        prefs(context).edit().putInt("rest_time", seconds).apply();
    }

    public static int getCountDownTime(Context context) {
        return prefs(context).getInt("count_down_time", 10);
    }

    public static void setCountDownTime(Context context, int seconds) {
        prefs(context).edit().putInt("count_down_time", seconds).apply();
    }

    public static boolean isSoundOn(Context context) {
        return prefs(context).getBoolean("sound_on", true);
    }

    public static void setSoundOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("sound_on", on).apply();
    }
}
