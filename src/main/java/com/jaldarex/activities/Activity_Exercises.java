/*
 * Shows a single-column scrolling list of the exercises stored in the main screen's shared
 * database, in a full-screen window with custom open and close animations. While the screen is
 * created it starts loading an interstitial ad into a field. The back key and the toolbar's
 * navigation button both go through showAdThenFinish. That method either plays the loaded ad and
 * finishes once it is dismissed, or finishes at once when no ad has arrived.
 */
package com.jaldarex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.home.Activity_Main;
import com.jaldarex.sevenminhiit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import app.fitness.adapter.ExerciseAdapter;
import app.fitness.model.Exercise;

public class Activity_Exercises extends AppCompatActivity {
    List<Exercise> exercises;
    RecyclerView recyclerView;

    /**
     * Null until the load callback delivers an ad, and set back to null when loading fails or the
     * ad has been shown, so a non-null value means an ad is ready to show now.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: this returns at once and a callback fills the field later, so a
        // user who leaves quickly gets no ad.
        InterstitialAd.load(this,getString(R.string.ad_interstitial), adRequest,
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
    private void showAdThenFinish(){
        if(interstitialAd != null){
            interstitialAd.show(this);
            // finish() waits for the dismiss callback, so the screen closes only after the user
            // dismisses the ad.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field when the ad appears sends a later exit down the direct
                    // finish path instead of trying to show the same ad twice.
                    interstitialAd = null;
                }
            });
        }else{
            finish();
        }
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
        setContentView(R.layout.activity_exercises);
        loadInterstitialAd();
        Toolbar navBar = findViewById(R.id.navBar);
        setSupportActionBar(navBar);
        navBar.setTitle(getString(R.string.home_exercises));
        navBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenFinish();
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // Reads from the static database on the main screen, which must already be set up before
        // this screen opens or this line throws.
        this.exercises = Activity_Main.database.getExercises();
        ExerciseAdapter adapter = new ExerciseAdapter(this,exercises);
        // A span count of 1 lays the cards out in one column.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the transition here plays the reverse animation pair as this screen is left or
        // covered.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
