/*
 * Lets the user view and change stored workout preferences through SettingsManager: rest time,
 * countdown time, exercise time and whether sound is on. Each row opens a dialog. The time dialogs
 * step a shared selectedTime field up or down within fixed bounds, and their set button writes the
 * value both to storage and to the row's label. Cancelling leaves storage untouched. The sound
 * dialog is static and takes any Activity, so it can also be opened from outside this screen.
 * Leaving the screen goes through showAdThenFinish, which shows an interstitial ad that starts
 * loading in initViews when one is ready.
 */
package com.jaldarex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldarex.sevenminhiit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.fitness.prefs.SettingsManager;

public class Activity_Settings extends AppCompatActivity {
    /**
     * The three labels show the stored values in seconds. They are filled in onCreate and
     * rewritten by the matching dialog's set button.
     */
    TextView countDownTimeText;
    TextView restTimeText;
    TextView exerciseTimeText;
    /**
     * One counter shared by whichever time dialog is open. Each dialog overwrites it with the
     * stored value before showing, so the starting 10 is only used until the first dialog opens.
     */
    int selectedTime= 10;
    LinearLayout restLayout;
    LinearLayout countDownLayout;
    LinearLayout soundLayout;
    LinearLayout exerciseLayout;
    InterstitialAd interstitialAd;

    /**
     * Must run after setSupportActionBar, because it calls getSupportActionBar(), and before
     * onCreate uses the labels and row layouts it looks up, which are null until this runs.
     */
    private void initViews() {
        this.loadInterstitialAd();
        this.exerciseTimeText = (TextView) findViewById(R.id.tvExerciseTime);

        // Looked up but not used further here.
        LinearLayout mLayoutWorkoutSetting = (LinearLayout) findViewById(R.id.layoutWorkoutSetting);
        this.exerciseLayout = (LinearLayout) findViewById(R.id.layoutExercise);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.countDownTimeText = (TextView) findViewById(R.id.tv_count_down_time);
        this.restTimeText = (TextView) findViewById(R.id.tv_rest_time);
        this.soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
        this.countDownLayout = (LinearLayout) findViewById(R.id.layout_count_down);
        this.restLayout = (LinearLayout) findViewById(R.id.layout_rest);
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: the field stays null until onAdLoaded runs, so an exit before then
        // finishes without an ad.
        InterstitialAd.load(this, getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    // Shows the interstitial if one is loaded, otherwise closes the screen directly.
    private void showAdThenFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            // The dismiss callback finishes the activity only after the ad is closed. The shown
            // callback clears the field so that ad is never offered again.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Static, taking the Activity as a parameter. The switch starts from the stored sound setting;
     * OK saves its current state and Cancel discards any change.
     */
    public static void showSoundDialog(Activity activity) {
        try {
            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setTitle(activity.getResources().getString(R.string.setting_sound));

            // Inflates with the application context and adds the view to the builder before the
            // views inside it are looked up.
            LayoutInflater li = LayoutInflater.from(activity.getApplicationContext());
            final View dialogView = li.inflate(R.layout.dialog_sound_option, null);
            dlg.setView(dialogView);

            TextView dialogTitleView = (TextView) dialogView.findViewById(R.id.tv_sound);
            dialogTitleView.setText(activity.getResources().getString(R.string.setting_sound1));
            final Switch switchButton = (Switch) dialogView.findViewById(R.id.switch_tts);
            switchButton.setChecked(SettingsManager.isSoundOn(activity));

            dlg.setPositiveButton(activity.getResources().getString(R.string.setting_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    SettingsManager.setSoundOn(activity, switchButton.isChecked());
                    dialog.dismiss();
                }
            });
            dlg.setNegativeButton(activity.getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dlg.create();
            alertDialog.show();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as showTimeDialog but always reads and writes the exercise time. onCreate
     * opens it with a range of 15 to 120 seconds.
     */
    public void showExerciseTimeDialog(final int maxValue, final int minValue) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        // The title shows the allowed range. For example, (120, 15) gives the duration text
        // followed by " (15 ~ 120", the seconds text and " )".
        dlg.setTitle(getResources().getString(R.string.setting_duration) + " (" + minValue + " ~ " + maxValue + getResources().getString(R.string.setting_sec) + " )");

        LayoutInflater li = LayoutInflater.from(this);
        final View dialogView = li.inflate(R.layout.dialog_select_time, null);
        dlg.setView(dialogView);
        ImageView nextButton = (ImageView) dialogView.findViewById(R.id.btn_next);
        ImageView prevButton = (ImageView) dialogView.findViewById(R.id.btn_prev);
        final TextView timeText = (TextView) dialogView.findViewById(R.id.tv_time);

        // The counter is reset from storage each time the dialog opens, so an earlier cancelled
        // dialog's unsaved steps do not carry over.
        this.selectedTime = SettingsManager.getExerciseTime(getApplicationContext());
        timeText.setText("" + this.selectedTime);
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps are refused at the limits. With minValue 15 and selectedTime 16, two taps
                // on prev give 15 and then stay at 15.
                if (selectedTime > minValue) {
                    selectedTime--;
                    timeText.setText("" + selectedTime);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedTime < maxValue) {
                    selectedTime++;
                    timeText.setText("" + selectedTime);
                }
            }
        });
        dlg.setCancelable(true);
        dlg.setPositiveButton(getResources().getString(R.string.setting_set), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Parses the label rather than reading selectedTime. The two always match, because
                // each step writes the counter and the label together and the label only ever
                // holds a decimal integer.
                int time = Integer.parseInt(timeText.getText().toString());
                SettingsManager.setExerciseTime(getApplicationContext(), time);
                exerciseTimeText.setText(time + " " + getResources().getString(R.string.setting_sec));
            }
        });
        dlg.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dlg.create();
        alertDialog.show();
    }

    /**
     * Serves two settings, chosen by isRest: true reads and writes the rest time, false the
     * countdown time. The bounds come from the caller.
     */
    public void showTimeDialog(final boolean isRest, final int maxValue, final int minValue) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(getResources().getString(R.string.setting_duration) + " (" + minValue + " ~ " + maxValue + getResources().getString(R.string.setting_sec) + " )");

        LayoutInflater li = LayoutInflater.from(this);
        final View dialogView = li.inflate(R.layout.dialog_select_time, null);
        dlg.setView(dialogView);
        ImageView nextButton = (ImageView) dialogView.findViewById(R.id.btn_next);
        ImageView prevButton = (ImageView) dialogView.findViewById(R.id.btn_prev);
        final TextView timeText = (TextView) dialogView.findViewById(R.id.tv_time);

        Context context = getApplicationContext();
        // Picks which stored value seeds the counter. This must agree with the branch in the set
        // handler below so the dialog edits the same setting it saves.
        if (isRest)
            this.selectedTime = SettingsManager.getRestTime(context);
        else
            this.selectedTime = SettingsManager.getCountDownTime(context);
        timeText.setText("" + this.selectedTime);
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedTime > minValue) {
                    selectedTime--;
                    timeText.setText("" + selectedTime);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Increments stop at maxValue. In the countdown dialog (10 to 15), a stored 14 can
                // reach 15 and no further.
                if (selectedTime < maxValue) {
                    selectedTime++;
                    timeText.setText("" + selectedTime);
                }
            }
        });
        dlg.setCancelable(true);
        dlg.setPositiveButton(getResources().getString(R.string.setting_set), new DialogInterface.OnClickListener() {
            @SuppressLint({"SetTextI18n"})
            public void onClick(DialogInterface dialog, int whichButton) {
                int time = Integer.parseInt(timeText.getText().toString());
                // The rest branch returns early, so only one setting and one label change per
                // confirmation.
                if (isRest) {
                    SettingsManager.setRestTime(getApplicationContext(), time);
                    restTimeText.setText(time + " " + getResources().getString(R.string.setting_sec));
                    return;
                }
                // Without isRest the value goes to the countdown label and the countdown setting.
                countDownTimeText.setText(time + " " + getResources().getString(R.string.setting_sec));
                SettingsManager.setCountDownTime(getApplicationContext(), time);
            }
        });
        dlg.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dlg.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        showAdThenFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_settings);

        // The toolbar must be installed as the action bar before initViews, which enables the up
        // arrow on it.
        Toolbar navBar = (Toolbar) findViewById(R.id.navBar);
        setSupportActionBar(navBar);
        navBar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAdThenFinish();
            }
        });

        initViews();
        // Shows the stored values at start-up in a fixed "%d sec" form. After a change in a
        // dialog, the label uses the seconds string resource instead.
        this.restTimeText.setText(String.format("%d sec", SettingsManager.getRestTime(getApplicationContext())));
        this.countDownTimeText.setText(String.format("%d sec", SettingsManager.getCountDownTime(getApplicationContext())));
        this.exerciseTimeText.setText(String.format("%d sec", SettingsManager.getExerciseTime(getApplicationContext())));
        setTitle(getResources().getString(R.string.home_settings));

        this.restLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The rest time can be set from 10 to 180 seconds.
                showTimeDialog(true, 180, 10);
            }
        });

        this.countDownLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The countdown can be set from 10 to 15 seconds.
                showTimeDialog(false, 15, 10);
            }
        });

        this.soundLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Passes the activity itself because the sound dialog is static.
                showSoundDialog(Activity_Settings.this);
            }
        });

        this.exerciseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Arguments are (max, min): the exercise time can be set from 15 to 120 seconds.
                showExerciseTimeDialog(120, 15);
            }
        });
    }
}
