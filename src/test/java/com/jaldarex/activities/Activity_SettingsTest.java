/*
 * Robolectric tests of the settings screen. Setup saves a rest time of 20 and builds
 * Activity_Settings; each test then taps a row to open its dialog, drives the dialog's - and +
 * buttons or sound switch, presses OK or Cancel, and checks both SettingsManager and the row text.
 * Robolectric resets preferences between tests, so only values set in setup or the test itself are
 * present.
 */
package com.jaldarex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldarex.sevenminhiit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.fitness.prefs.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class Activity_SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity_Settings screen;

    @Before
    public void open() {
        // Saved before the screen is built, so the rest row has to show a stored value, not the
        // default 10.
        SettingsManager.setRestTime(context, 20);
        screen = Robolectric.buildActivity(Activity_Settings.class).setup().get();
    }

    private String row(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a row's stepper dialog, taps - and + as told, and returns the dialog. */
    private AlertDialog step(int rowId, int minus, int plus) {
        screen.findViewById(rowId).performClick();
        // The row click shows its dialog at once; getLatestDialog returns the newest one, which is
        // the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < minus; i++) dialog.findViewById(R.id.btn_prev).performClick();
        for (int i = 0; i < plus; i++) dialog.findViewById(R.id.btn_next).performClick();
        return dialog;
    }

    private static String shown(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets anything the button posted run before the test reads
        // preferences or rows.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsShowTheSavedSeconds() {
        // Countdown and exercise were never set, so their rows show the defaults 10 and 30.
        assertEquals("20 sec", row(R.id.tv_rest_time));
        assertEquals("10 sec", row(R.id.tv_count_down_time));
        assertEquals("30 sec", row(R.id.tvExerciseTime));
    }

    @Test
    public void restDialogStepsWithinItsBoundsAndSetSavesWhileCancelKeeps() {
        // Three - taps from the saved 20 give 17, and Cancel must leave 20 stored.
        AlertDialog dialog = step(R.id.layout_rest, 3, 0);
        assertEquals("17", shown(dialog));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(20, SettingsManager.getRestTime(context));

        // Twenty - taps from 20 stop at the lower bound 10 instead of reaching 0; one + then gives
        // 11, which OK stores and the row shows.
        dialog = step(R.id.layout_rest, 20, 0);
        assertEquals("10", shown(dialog));
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("11", shown(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(11, SettingsManager.getRestTime(context));
        assertEquals("11 sec", row(R.id.tv_rest_time));

        // From the saved 11, 200 + taps stop at the upper bound 180.
        assertEquals("180", shown(step(R.id.layout_rest, 0, 200)));
    }

    @Test
    public void countDownDialogStaysBetween10And15AndSavesTheCountDown() {
        // The default countdown 10 is already the lower bound, so five - taps leave it; ten + taps
        // then stop at 15.
        assertEquals("10", shown(step(R.id.layout_count_down, 5, 0)));
        AlertDialog dialog = step(R.id.layout_count_down, 0, 10);
        assertEquals("15", shown(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(15, SettingsManager.getCountDownTime(context));
        // Saving the countdown must leave the rest time from setup alone.
        assertEquals(20, SettingsManager.getRestTime(context));
        assertEquals("15 sec", row(R.id.tv_count_down_time));
    }

    @Test
    public void exerciseDialogStaysBetween15And120() {
        // From the default 30, twenty - taps stop at 15 and a hundred + taps stop at 120.
        assertEquals("15", shown(step(R.id.layoutExercise, 20, 0)));
        AlertDialog dialog = step(R.id.layoutExercise, 0, 100);
        assertEquals("120", shown(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(120, SettingsManager.getExerciseTime(context));
        assertEquals("120 sec", row(R.id.tvExerciseTime));
    }

    @Test
    public void soundDialogSavesOnOkOnly() {
        screen.findViewById(R.id.layout_sound).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Switch sound = dialog.findViewById(R.id.switch_tts);
        // Sound defaults to on, so the switch opens checked.
        assertTrue(sound.isChecked());
        sound.setChecked(false);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(SettingsManager.isSoundOn(context));

        screen.findViewById(R.id.layout_sound).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Switch) dialog.findViewById(R.id.switch_tts)).setChecked(false);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(SettingsManager.isSoundOn(context));
    }

    @Test
    public void backFinishes() {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
