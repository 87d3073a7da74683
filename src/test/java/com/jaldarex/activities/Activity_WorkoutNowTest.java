/*
 * Robolectric tests of the workout run with a 10 s countdown, 15 s exercises and 12 s rests. Setup
 * builds Activity_Main first so its static speech engine exists, and each test builds
 * Activity_WorkoutNow and moves the main looper's clock. The timer reads exercise time done over
 * 12 × 15 s = 3:00; rests don't add to it.
 */
package com.jaldarex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldarex.home.Activity_Main;
import com.jaldarex.sevenminhiit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fitness.prefs.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class Activity_WorkoutNowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity_WorkoutNow run;

    @Before
    public void setUp() {
        // Gives every sound a known 100 ms length and no preparation delay, which the MediaPlayer
        // shadow needs before it can play a source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SettingsManager.setCountDownTime(context, 10);
        SettingsManager.setExerciseTime(context, 15);
        SettingsManager.setRestTime(context, 12);
        Robolectric.buildActivity(Activity_Main.class).setup();
    }

    private void start() {
        run = Robolectric.buildActivity(Activity_WorkoutNow.class).setup().get();
        // The half second leaves later whole-second waits ending between timer ticks rather than
        // exactly on one.
        idle(0.5);
    }

    /** Advances the clock by the given seconds, running the timers that fall due. */
    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private String text(int id) {
        return ((TextView) run.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        run.findViewById(id).performClick();
    }

    private boolean shown(int id) {
        return run.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsTheWholeWorkoutOnTheSavedTimesToTheCompleteDialog() throws InterruptedException {
        start();
        assertEquals("Ready", text(R.id.tvExerciseCount));
        assertEquals("Jumping Jacks", text(R.id.tvExerciseName));
        assertEquals("Ready Start with Jumping Jacks", shadowOf(Activity_Main.textToSpeech).getLastSpokenText());

        idle(10);
        assertEquals("1/12", text(R.id.tvExerciseCount));
        assertEquals("Jumping Jacks", text(R.id.tvExerciseName));
        assertEquals("0:01/3:00", text(R.id.tvTimer));
        ImageView image = run.findViewById(R.id.imgExercise);
        // The drawable can arrive after the tick, so the loop sleeps in real time and drains the
        // looper, up to 50 rounds of 20 ms, before asserting.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());

        idle(15);
        assertEquals("Next: ", text(R.id.tvExerciseCount));
        assertEquals("Wall Sit", text(R.id.tvExerciseName));
        assertTrue(shadowOf(Activity_Main.textToSpeech).getLastSpokenText().endsWith("Wall Sit"));
        assertEquals(12, run.lastRestSeconds);

        idle(12);
        assertEquals("2/12", text(R.id.tvExerciseCount));
        assertEquals("Wall Sit", text(R.id.tvExerciseName));
        // 15 s of exercise 1 plus 1 s of exercise 2; the 12 s rest between them is not counted.
        assertEquals("0:16/3:00", text(R.id.tvTimer));

        // The 14 s left of exercise 2, then ten 12 + 15 s rest-and-exercise pairs for exercises 3
        // to 12, end on the last second of exercise 12; the complete dialog comes one second
        // later.
        idle(10 * 27 + 14);
        assertEquals("12/12", text(R.id.tvExerciseCount));
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_Main.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseStopsTheClockAndPlayResumesFromTheSecondsLeft() {
        start();
        idle(14);
        assertEquals("0:05/3:00", text(R.id.tvTimer));
        click(R.id.btnPause);
        idle(5);
        assertEquals("0:05/3:00", text(R.id.tvTimer));
        assertTrue(shown(R.id.btnPlay));

        click(R.id.btnPlay);
        idle(0.5);
        assertEquals("0:06/3:00", text(R.id.tvTimer));
        idle(9);
        // Pausing at 0:05 of a 15 s exercise kept 10 s, so 9.5 s after Play the exercise still
        // runs and the rest begins within the next second.
        assertEquals("1/12", text(R.id.tvExerciseCount));
        idle(1);
        assertEquals("Next: ", text(R.id.tvExerciseCount));

        idle(4);
        click(R.id.btnPause);
        idle(5);
        // About 4 s into the 12 s rest, pausing keeps the 8 s left.
        assertEquals(8, run.lastRestSeconds);
        click(R.id.btnPlay);
        // The rest resumes from those 8 s, so exercise 2 begins after 7.5 s and before 8.5 s.
        idle(7.5);
        assertEquals("Next: ", text(R.id.tvExerciseCount));
        idle(1);
        assertEquals("2/12", text(R.id.tvExerciseCount));
    }

    @Test
    public void nextSkipsTheCountdownThenTheExercise() {
        start();
        // Next during the countdown jumps straight to exercise 1; a second Next ends exercise 1
        // and shows the rest before Wall Sit.
        click(R.id.btnNext);
        idle(0.5);
        assertEquals("1/12", text(R.id.tvExerciseCount));

        click(R.id.btnNext);
        idle(0.5);
        assertEquals("Next: ", text(R.id.tvExerciseCount));
        assertEquals("Wall Sit", text(R.id.tvExerciseName));
    }

    @Test
    public void backOpensTheExitDialogWhoseCancelResumesAndYesLeaves() {
        start();
        idle(12);
        run.onBackPressed();
        // Back pauses the run: with the exit dialog up for 5 s the timer stays at 0:03, and Cancel
        // restarts it.
        idle(5);
        assertEquals("0:03/3:00", text(R.id.tvTimer));
        press(DialogInterface.BUTTON_NEGATIVE);
        idle(0.5);
        assertEquals("0:04/3:00", text(R.id.tvTimer));

        click(R.id.btnClose);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(run.isFinishing());
    }

    @Test
    public void eachTickReleasesEveryPlayerButTheLast() {
        start();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered after start, so only players made during the next 5 s are collected; the one
        // the activity still holds is removed, and every other must be released, in state END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        idle(5);
        players.remove(shadowOf(run.player));
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void speaksNothingWithSoundOff() {
        SettingsManager.setSoundOn(context, false);
        start();
        idle(12);
        assertEquals("1/12", text(R.id.tvExerciseCount));
        // With sound off nothing is passed to the speech engine and the activity's player is not
        // playing.
        assertNull(shadowOf(Activity_Main.textToSpeech).getLastSpokenText());
        assertFalse(shadowOf(run.player).isReallyPlaying());
    }
}
