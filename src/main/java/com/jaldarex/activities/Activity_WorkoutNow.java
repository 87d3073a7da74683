/*
 * Runs a timed workout screen: a ready countdown, then each exercise in turn with a rest phase
 * between them, driving two arc progress views, speech, short sounds and ads. Control moves from
 * onCreate to startReadyCountdown, then showExercise and startExerciseTimer, then nextExercise,
 * which either calls startRest and startRestTimer and loops back to showExercise, or ends with
 * showCompleteDialog after the last exercise. Which arc is visible (mainProgress for ready and
 * rest, stepProgress for an exercise) acts as the phase marker that the play, pause and next
 * handlers read to decide which timer to start or cancel. The flags isCountingDown,
 * isExerciseRunning and isRestRunning are set inside the timer ticks and read by onPause, onResume
 * and stopAllTimers. The interstitial loaded at start is shown only from the finish dialog.
 */
package com.jaldarex.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jaldarex.home.Activity_Main;
import com.jaldarex.sevenminhiit.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.data.util.TimeUtils;
import app.fitness.model.Workout;
import app.fitness.prefs.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds all workout state in fields shared by the three CountDownTimers and the button handlers,
 * so a timer callback and a click can each change the phase the other reads.
 */
public class Activity_WorkoutNow extends AppCompatActivity {
    private FrameLayout adContainer;


    /**
     * mainProgress shows ready and rest seconds and stepProgress shows exercise seconds; their
     * visibility is what play, pause and next test to know the current phase.
     */
    ArcProgress mainProgress, stepProgress;
    TextView timerText, exerciseCountText, exerciseNameText;
    ImageView exerciseImage, playButton, pauseButton, nextButton, closeButton;

    /**
     * Filled from Activity_Main.database in onCreate; exerciseIndex points into it and is advanced
     * by nextExercise.
     */
    List<Workout> exercises;

    /**
     * Replaced on every playSound call, so at most one sound plays at a time.
     */
    MediaPlayer player;
    /**
     * Static, so it outlives this activity; the handler loop started in onResume adds 1000 each
     * second and the ready countdown resets it to 0 when the first exercise begins.
     */
    public static long elapsedMillis;
    Calendar calendar;
    /**
     * One timer per phase; each is cancelled before being replaced so an old timer cannot keep
     * ticking.
     */
    CountDownTimer readyTimer, exerciseTimer, restTimer;

    /**
     * exerciseSeconds is the remaining exercise time counted down per tick; restSeconds and
     * readySeconds hold the latest whole seconds left; prepareSeconds is the ready length read
     * from settings.
     */
    int exerciseIndex = 0, restSeconds = 0, exerciseSeconds = 0, prepareSeconds = 0, readySeconds = 0;
    /**
     * exerciseDuration is the full exercise length, reread from settings by showExercise;
     * restDuration is read once in onCreate.
     */
    int exerciseDuration = 0, restDuration = 0;
    boolean isCountingDown = false, isExerciseRunning = false, isRestRunning = false;
    /**
     * Seconds done in the current exercise, computed as duration minus exerciseSeconds on each
     * tick.
     */
    int exerciseElapsed = 0;
    /**
     * Copy of the last rest tick's seconds, used by the play button as the new rest length.
     */
    int lastRestSeconds = 0;
    /**
     * Milliseconds between exercise ticks, and also the amount added to elapsedTotal per tick.
     */
    int time_interval = 1000;
    /**
     * Created in onResume, so stopAllTimers and onPause rely on onResume having run first.
     */
    Handler handler;
    /**
     * Looks up a drawable by its resource name in the app package; getIdentifier returns 0 when no
     * drawable matches and getDrawable then throws Resources.NotFoundException.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /**
     * Created and attached in initAds, which must run before loadBannerAd.
     */
    private AdView adView;



    //interstitial ad
    InterstitialAd interstitialAd;



    /**
     * Builds the banner in code inside the adViewExercises container, then hands it to
     * loadBannerAd for sizing and loading.
     */
    @SuppressLint("MissingPermission")
    private void initAds() {
        // Find the ad container
        adContainer = (FrameLayout) findViewById(R.id.adViewExercises);

        // Dynamically add an AdView to the FrameLayout
        adView = new AdView(this);
        // The ad unit id has to be set before loadAd is called.
        adView.setAdUnitId(getString(R.string.ad_banner));
        adContainer.addView(adView);

        // Initiate a generic request to load it with an ad
        loadBannerAd();
    }
    /**
     * Returns to the main screen as the root of a new task, so this workout screen is not left
     * behind it.
     */
    private void goToMain()
    {
        Intent intent = new Intent(this, Activity_Main.class);
        // Sends the user back to the main screen with these flags set instead of stacking another
        // main screen on top of this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Gives the banner the full screen width in dp. For example, 1080 px at density 2.75 gives
     * 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Adaptive ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Binds the views from the layout set in onCreate, then starts both ad loads; it must run
     * after setContentView or findViewById returns null.
     */
    private void initViews() {
        RelativeLayout relMain = (RelativeLayout) findViewById(R.id.rel_main);
        mainProgress = (ArcProgress) findViewById(R.id.progressView);
        stepProgress = (ArcProgress) findViewById(R.id.progressStepView);
        timerText = (TextView) findViewById(R.id.tvTimer);
        exerciseCountText = (TextView) findViewById(R.id.tvExerciseCount);
        exerciseNameText = (TextView) findViewById(R.id.tvExerciseName);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        nextButton = (ImageView) findViewById(R.id.btnNext);
        pauseButton = (ImageView) findViewById(R.id.btnPause);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        exerciseImage = (ImageView) findViewById(R.id.imgExercise);
        LinearLayout layoutCard = (LinearLayout) findViewById(R.id.layoutCard);

            // Loading is asynchronous; interstitialAd stays null until onAdLoaded, and the finish
            // dialog checks for that.
            loadInterstitialAd();


        //initialize ad views
        initAds();
    }

    /**
     * Stores the loaded ad in interstitialAd, or clears it on failure, for showCompleteDialog to
     * use later.
     */
    private void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no ad, the finish button goes straight to goToMain.
                interstitialAd = null;

            }

            @Override
            public void onAdLoaded(InterstitialAd ad)
            {
               interstitialAd = ad;

            }
        })
        ;
    }
    /**
     * The adaptive size must be set on the AdView before loadAd.
     */
    private void loadBannerAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the ad size on the AdView.
        adView.setAdSize(adSize);

        // Load the adView with the ad request.
        adView.loadAd(adRequest);

    }


    /**
     * Formats a duration as minutes and seconds; GMT stops the local offset being added to the
     * epoch-based Date. For example, 125000 gives 02:05, while 3600000 wraps to 00:00 because
     * hours are not shown.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Total exercise time in milliseconds, shown as the denominator of the running timer text.
     */
    int totalTime;

    /**
     * Adds the exercise-time setting once per exercise, then converts to milliseconds; with 12
     * exercises of 30 s, 360 becomes 360000. Rest and ready time are not included. It adds onto
     * the field, so it is called once, from onCreate.
     */
    private void computeTotalTime() {
        if (this.exercises != null && this.exercises.size() > 0) {
            for (int i = 0; i < this.exercises.size(); i++) {
                this.totalTime += SettingsManager.getExerciseTime(this);
            }
        }
        // Runs outside the if, so a null or empty list leaves 0.
        this.totalTime *= 1000;
    }

    /**
     * Milliseconds of exercise time done so far across all exercises; it is not reset between
     * exercises.
     */
    int elapsedTotal = 0;

    /**
     * Starts the exercise at index at full length. The ready timer is cancelled here because next
     * and cancel-from-exit can reach this method while it still runs.
     */
    private void showExercise(int index) {
        this.timerText.setVisibility(View.VISIBLE);
        if (this.readyTimer != null) {
            this.readyTimer.cancel();
        }
        this.mainProgress.setVisibility(View.GONE);
        this.stepProgress.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.VISIBLE);
        // The counter is 1-based, so index 2 of 12 shows 3/12.
        this.exerciseNameText.setText(this.exercises.get(index).getName());
        this.exerciseCountText.setText((index + 1) + "/" + this.exercises.size());
        String duration = getResources().getString(R.string.wo_perform) + SettingsManager.getExerciseTime(this) + getResources().getString(R.string.wo_times);
        speak(this.exercises.get(index).getName() + " " + duration, false);
        // Uses exerciseIndex rather than index; every caller in this class passes exerciseIndex,
        // so both are the same.
        Glide.with(getApplicationContext()).load(getDrawableByName(this, this.exercises.get(this.exerciseIndex).getImage())).into(this.exerciseImage);
        this.exerciseDuration = SettingsManager.getExerciseTime(getApplicationContext());
        // Passing the same value twice starts the exercise at full length with the arc maximum
        // equal to the duration.
        startExerciseTimer(this.exerciseDuration, this.exerciseDuration);
    }

    /**
     * Does nothing when no exercise timer has been created yet.
     */
    public void cancelExerciseTimer() {
        if (this.exerciseTimer != null) {
            this.exerciseTimer.cancel();
        }
    }

    /**
     * Cancels the ready and rest timers, cancels the exercise timer only while isExerciseRunning
     * is true, releases the player, and removes the handler's pending callbacks, which also stops
     * the elapsedMillis loop.
     */
    public void stopAllTimers() {
        if (this.readyTimer != null) {
            this.readyTimer.cancel();
        }
        if (this.restTimer != null) {
            this.restTimer.cancel();
        }
        if (this.isExerciseRunning) {
            cancelExerciseTimer();
        }
        if (this.player != null) {
            this.player.release();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sound codes are 1 for done, 2 for whistle and 3 for tick; any other value leaves player null
     * and nothing plays. The sound setting is checked after creation, so a muted sound is still
     * created but not started.
     */
    public void playSound(int sound) {
        try {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            if (sound == 1) {
                this.player = MediaPlayer.create(getApplicationContext(), R.raw.done);
            } else if (sound == 2) {
                this.player = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            } else if (sound == 3) {
                this.player = MediaPlayer.create(getApplicationContext(), R.raw.tick);
            }
            // MediaPlayer.create returns null when the player cannot be created, which this check
            // covers.
            if (this.player != null && SettingsManager.isSoundOn(getApplicationContext())) {
                this.player.start();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down the given seconds on the main arc. The pause button is hidden, so this phase
     * cannot be paused by the user.
     */
    public void startReadyCountdown(int seconds) {
        this.isRestRunning = false;
        if (this.readyTimer != null) {
            this.readyTimer.cancel();
        }
        this.stepProgress.setVisibility(View.GONE);
        this.mainProgress.setVisibility(View.VISIBLE);
        this.pauseButton.setVisibility(View.GONE);
        // The arc counts down from seconds because each tick sets progress to the seconds left.
        this.mainProgress.setMax(seconds);
        this.readyTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onFinish() {
                // Clearing readySeconds and isCountingDown stops onResume from restarting a
                // countdown that has already ended.
                Activity_WorkoutNow.this.readySeconds = 0;
                Activity_WorkoutNow.this.isCountingDown = false;
                Activity_WorkoutNow.elapsedMillis = 0;
                Activity_WorkoutNow.this.showExercise(Activity_WorkoutNow.this.exerciseIndex);
            }

            @SuppressLint({"SetTextI18n"})
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 floors, so the arc and the saved readySeconds show whole
                // seconds left.
                // onResume restarts the countdown from this value.
                Activity_WorkoutNow.this.readySeconds = (int) (millisUntilFinished / 1000);

                // Plays a tick on each second once 15 or fewer remain, so a countdown of 15 s or
                // less ticks every second.
                if (Activity_WorkoutNow.this.readySeconds <= 15) {
                    Activity_WorkoutNow.this.playSound(3);
                }

                // Set on each tick so that onPause skips the exercise branch and onResume restarts
                // the countdown from readySeconds.
                Activity_WorkoutNow.this.isCountingDown = true;
                Activity_WorkoutNow.this.mainProgress.setProgress(Activity_WorkoutNow.this.readySeconds);
            }
        }.start();
    }

    /**
     * Advances while the current exercise is not the last one. With 12 exercises, index 10 becomes
     * 11 and a rest begins; at index 11 all timers stop, the whistle plays and the finish dialog
     * appears. The index is raised before startRest, so the rest screen names the upcoming
     * exercise.
     */
    public void nextExercise(boolean z) {
        try {
            if (this.exerciseIndex < this.exercises.size() - 1) {
                this.exerciseIndex++;
                startRest();
                return;
            }
            stopAllTimers();
            playSound(2);
            showCompleteDialog();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * seconds is the number of seconds to run now and duration is the full exercise length. Play
     * passes the remaining seconds, so a paused exercise resumes, and duration keeps exerciseElapsed
     * relative to the whole exercise.
     */
    public void startExerciseTimer(int seconds, final int duration) {
        this.isCountingDown = false;
        this.isRestRunning = false;
        this.exerciseSeconds = seconds;
        // The arc maximum is the seconds being run now, so after a resume the arc measures only
        // the remaining part.
        this.stepProgress.setMax(seconds);
        if (this.exerciseTimer != null) {
            this.exerciseTimer.cancel();
        }
        this.exerciseTimer = new CountDownTimer(seconds * 1000, this.time_interval) {
            @Override
            public void onFinish() {
                try {
                    // The done sound plays before advancing; the catch lets the flag below still
                    // be cleared if advancing throws.
                    Activity_WorkoutNow.this.playSound(1);
                    Activity_WorkoutNow.this.nextExercise(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Activity_WorkoutNow.this.cancelExerciseTimer();
                Activity_WorkoutNow.this.isExerciseRunning = false;
            }

            @SuppressLint({"SetTextI18n"})
            public void onTick(long millisUntilFinished) {
                // The remaining seconds are decremented per tick rather than derived from
                // millisUntilFinished. For example, a 30 s exercise after 5 ticks has exerciseSeconds 25
                // and exerciseElapsed 5.
                Activity_WorkoutNow.this.stepProgress.setProgress(Activity_WorkoutNow.this.exerciseSeconds = Activity_WorkoutNow.this.exerciseSeconds - 1);
                formatTime((Activity_WorkoutNow.this.exerciseElapsed = duration - Activity_WorkoutNow.this.exerciseSeconds) * 1000);

                // Ticks audibly once 15 or fewer seconds of the exercise remain.
                if (Activity_WorkoutNow.this.exerciseSeconds <= 15) {
                    Activity_WorkoutNow.this.playSound(3);
                }

                // For example, after 5 ticks of the first of 12 exercises of 30 s, the text shows
                // 5000 ms against 360000 ms.
                Activity_WorkoutNow.this.elapsedTotal += Activity_WorkoutNow.this.time_interval;
                Activity_WorkoutNow.this.timerText.setText(TimeUtils.formatDuration(Activity_WorkoutNow.this.elapsedTotal) + "/" + TimeUtils.formatDuration(Activity_WorkoutNow.this.totalTime));
                // Marks the exercise phase for stopAllTimers and onPause.
                Activity_WorkoutNow.this.isExerciseRunning = true;
                Activity_WorkoutNow.this.isRestRunning = false;
            }
        }.start();
    }

    /**
     * Starts a rest of restDuration seconds on the main arc, speaking and showing the exercise
     * that comes next; exerciseIndex has already been advanced by nextExercise.
     */
    public void startRest() {
        this.stepProgress.setVisibility(View.GONE);
        this.mainProgress.setVisibility(View.VISIBLE);
        this.restSeconds = 0;
        speak(getResources().getString(R.string.wo_take_rest) + getResources().getString(R.string.wo_next) + this.exercises.get(this.exerciseIndex).getName(), false);
        startRestTimer(this.restSeconds, this.restDuration);
        this.exerciseNameText.setText(this.exercises.get(this.exerciseIndex).getName());
        this.exerciseCountText.setText(getResources().getString(R.string.wo_next));
        this.timerText.setText(getResources().getString(R.string.wo_take_rest));
        Glide.with(getApplicationContext()).load(getDrawableByName(this, this.exercises.get(this.exerciseIndex).getImage())).into(this.exerciseImage);
    }

    /**
     * seconds is both the run length and the arc maximum. When resumed from play it is
     * lastRestSeconds, so the arc restarts against the remaining time. The exercise timer is
     * cancelled so the two never tick together.
     */
    public void startRestTimer(int i, int seconds) {
        // For example, a 20 s rest sets the arc maximum to 20 and then counts the progress down
        // toward 0.
        this.mainProgress.setMax(seconds);
        this.isCountingDown = false;
        try {
            if (this.restTimer != null) {
                this.restTimer.cancel();
            }
            cancelExerciseTimer();
            this.restSeconds = 0;


            restTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onFinish() {
                    // When the rest ends, the whistle plays and the exercise at the already
                    // advanced index starts at full length.
                    Activity_WorkoutNow.this.isRestRunning = false;
                    Activity_WorkoutNow.this.playSound(2);
                    Activity_WorkoutNow.this.showExercise(Activity_WorkoutNow.this.exerciseIndex);
                }

                @SuppressLint({"SetTextI18n"})
                public void onTick(long millisUntilFinished) {
                    // Floors to whole seconds left, matching the ready countdown.
                    Activity_WorkoutNow.this.restSeconds = (int) (millisUntilFinished / 1000);

                    // Ticks audibly once 10 or fewer rest seconds remain.
                    if (Activity_WorkoutNow.this.restSeconds <= 10) {
                        Activity_WorkoutNow.this.playSound(3);
                    }

                    // Saved so that play after a pause restarts the rest with these seconds as its
                    // length.
                    Activity_WorkoutNow.this.lastRestSeconds = Activity_WorkoutNow.this.restSeconds;
                    Activity_WorkoutNow.this.mainProgress.setProgress(Activity_WorkoutNow.this.lastRestSeconds);
                    Activity_WorkoutNow.this.isRestRunning = true;
                    Activity_WorkoutNow.this.isExerciseRunning = false;

                    // The last tick can report 0, clearing the rest flag before onFinish runs.
                    if (Activity_WorkoutNow.this.restSeconds == 0) {
                        Activity_WorkoutNow.this.isRestRunning = false;
                    }
                }
            }.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the finish button is the only way out. If an interstitial loaded, it is
     * shown and closing it leads to goToMain; otherwise goToMain runs at once.
     */
    public void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.wo_complete_workout));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.wo_finish_workout));
        builder.setPositiveButton(getResources().getString(R.string.wo_finish), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if(interstitialAd!=null)
                {
                    interstitialAd.show(Activity_WorkoutNow.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            goToMain();
                        }
                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                           // Dropped once shown, so the same ad cannot be shown twice.
                           interstitialAd=null;
                        }
                    });
                }
                else
                {
                    goToMain();
                }



            }
        });
        builder.show();
    }

    /**
     * Pauses first: clicking pause cancels the active rest or exercise timer and brings up play,
     * then stopAllTimers stops the rest. Yes finishes the activity. Cancel resumes through play if
     * it is showing; otherwise, as during the ready countdown where pause is hidden, it starts the
     * current exercise at full length.
     */
    public void showExitDialog() {
        if (this.pauseButton.getVisibility() == View.VISIBLE) {
            this.pauseButton.performClick();
        }
        stopAllTimers();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.wo_exit_exercise_msg));
        builder.setPositiveButton(getResources().getString(R.string.wo_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Activity_WorkoutNow.this.finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Activity_WorkoutNow.this.playButton.getVisibility() == View.VISIBLE) {
                    Activity_WorkoutNow.this.playButton.performClick();
                } else {
                    Activity_WorkoutNow.this.showExercise(Activity_WorkoutNow.this.exerciseIndex);
                }
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Speech obeys the same sound setting as playSound. With delayed true, speech waits one second.
     * The catch covers the static textToSpeech being cleared elsewhere.
     */
    public void speak(final String text, boolean delayed) {
        try {
            // Speech is skipped when sound is off or the shared engine is absent; QUEUE_FLUSH
            // drops any speech still queued.
            if (SettingsManager.isSoundOn(getApplicationContext()) && Activity_Main.textToSpeech != null) {
                if (delayed) {
                    // The Handler is bound to the calling thread's looper, so the delayed speech
                    // runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Activity_Main.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }, 1000);
                } else {
                    Activity_Main.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes through the exit dialog rather than closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs full screen, hiding the status bar during the workout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_workoutnew);
        this.calendar = Calendar.getInstance();
        this.player = new MediaPlayer();
        TimeUtils.dateFormat.format(this.calendar.getTime());
        // Loaded before computeTotalTime, which reads this list.
        this.exercises = Activity_Main.database.getWorkouts();
        computeTotalTime();
        initViews();
        // Countdown and rest lengths come from settings in seconds.
        this.prepareSeconds = SettingsManager.getCountDownTime(getApplicationContext());
        this.restDuration = SettingsManager.getRestTime(getApplicationContext());

        // The list must hold at least one entry here, since the calls below read index 0.
        if (this.exercises != null) {
            Log.e("Exercise : ", this.exercises.get(this.exerciseIndex).getName());
            this.exerciseNameText.setText(this.exercises.get(this.exerciseIndex).getName());
            this.exerciseCountText.setText(getResources().getString(R.string.wo_ready));
            speak(getResources().getString(R.string.wo_ready) + " " + getResources().getString(R.string.wo_start_with) + " " + this.exercises.get(this.exerciseIndex).getName(), false);
            Glide.with(getApplicationContext()).load(getDrawableByName(this, this.exercises.get(this.exerciseIndex).getImage())).into(this.exerciseImage);
            this.timerText.setVisibility(View.GONE);
            startReadyCountdown(this.prepareSeconds);
        }

        // Play resumes the phase shown by the arcs. During rest it restarts the rest with
        // lastRestSeconds as its length; otherwise it runs the remaining exerciseSeconds against
        // the full exerciseDuration, so pausing at 25 of 30 s resumes with 25 s left and 5 s
        // counted as done.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_WorkoutNow.this.playButton.setVisibility(View.GONE);
                Activity_WorkoutNow.this.pauseButton.setVisibility(View.VISIBLE);
                if (Activity_WorkoutNow.this.mainProgress.getVisibility() == View.VISIBLE) {
                    Activity_WorkoutNow.this.startRestTimer(Activity_WorkoutNow.this.restSeconds, Activity_WorkoutNow.this.lastRestSeconds);
                    return;
                }
                Activity_WorkoutNow.this.startExerciseTimer(Activity_WorkoutNow.this.exerciseSeconds, Activity_WorkoutNow.this.exerciseDuration);
            }
        });
        // Pause cancels only the timer of the visible phase; the remaining seconds stay in fields
        // for play to resume from.
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_WorkoutNow.this.playButton.setVisibility(View.VISIBLE);
                Activity_WorkoutNow.this.pauseButton.setVisibility(View.GONE);
                if (Activity_WorkoutNow.this.mainProgress.getVisibility() == View.VISIBLE) {
                    if (Activity_WorkoutNow.this.restTimer != null) {
                        Activity_WorkoutNow.this.restTimer.cancel();
                    }
                } else {
                    Activity_WorkoutNow.this.cancelExerciseTimer();
                }
            }
        });
        // Next first leaves any paused state, then stops all timers. During ready or rest it
        // starts the current exercise at once, which for rest is already the next one; during an
        // exercise it calls nextExercise, which starts a rest or finishes the workout.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Activity_WorkoutNow.this.playButton.getVisibility() == View.VISIBLE) {
                    Activity_WorkoutNow.this.playButton.performClick();
                }
                Activity_WorkoutNow.this.stopAllTimers();
                if (Activity_WorkoutNow.this.mainProgress.getVisibility() == View.VISIBLE) {
                    Activity_WorkoutNow.this.showExercise(Activity_WorkoutNow.this.exerciseIndex);
                    return;
                }
                Activity_WorkoutNow.this.nextExercise(false);
            }
        });
        // Close uses the same dialog as back.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_WorkoutNow.this.showExitDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        // When neither rest nor the ready countdown is running, the exercise timer is cancelled
        // and play is shown, so the user resumes it by hand.
        if (!this.isRestRunning && !this.isCountingDown) {
            cancelExerciseTimer();
            this.pauseButton.setVisibility(View.GONE);
            this.playButton.setVisibility(View.VISIBLE);
        }
        // During a rest this clicks pause, which cancels the rest timer and shows play.
        if (this.pauseButton.getVisibility() == View.VISIBLE) {
            this.pauseButton.performClick();
        }
        if (this.restTimer != null) {
            this.restTimer.cancel();
        }
        // The ready countdown is cancelled but isCountingDown stays true, so onResume restarts it
        // from readySeconds.
        if (this.readyTimer != null) {
            this.readyTimer.cancel();
        }
        cancelExerciseTimer();
        // onResume posts the elapsed-time loop again.
        this.handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // stopAllTimers may have released the player, so a fresh one is created before any
            // sound plays. The one it replaces is released first.
            if (this.player != null) {
                this.player.release();
            }
            this.player = new MediaPlayer();
            // Only the ready countdown restarts by itself here; rest and exercise wait for the
            // play button.
            if (this.isCountingDown) {
                startReadyCountdown(this.readySeconds);
            }
            // A new handler is created on each resume; the runnable re-posts itself every second
            // until removeCallbacksAndMessages runs in onPause or stopAllTimers.
            this.handler = new Handler();
            // Adds one second to the elapsed time every second.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    Activity_WorkoutNow.elapsedMillis += 1000L;
                    Activity_WorkoutNow.this.handler.postDelayed(this, 1000);
                }
            }, 1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


}
