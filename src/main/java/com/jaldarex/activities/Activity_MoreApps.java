/*
 * Lists other apps in a single-column view, built from three lists that populateLists fills in
 * parallel: a title, a package name and an icon resource for each entry. The screen reuses the
 * exercise-list layout, so it depends on that layout's toolbar and list ids. An interstitial ad
 * starts loading in onCreate, and both ways out of the screen, the back key and the toolbar's
 * navigation button, go through showAdThenFinish. That method plays the ad before finishing when
 * one is loaded and finishes directly otherwise.
 */
package com.jaldarex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.sevenminhiit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import app.fitness.adapter.MoreAppsAdapter;

public class Activity_MoreApps extends AppCompatActivity{
    /**
     * titles, packageNames and iconIds are matched by index, so entry i in each list describes the
     * same app; the adapter receives all three together.
     */
    List<String> titles;
    List<String> packageNames;
    List<Integer> iconIds;
    RecyclerView recyclerView;

    /**
     * Non-null only while a loaded ad is waiting to be shown; the load-failure and shown callbacks
     * both reset it to null.
     */
    InterstitialAd interstitialAd;

    /**
     * Replaces all three lists with fresh ones on each call, so calling it again rebuilds rather
     * than appends. Each block adds 14 items in the same order. Adding, removing or reordering an
     * app means editing all three blocks at the same position; otherwise titles end up paired with
     * the wrong package or icon.
     */
    private void populateLists(){

        titles = new ArrayList<>();
        packageNames = new ArrayList<>();
        iconIds = new ArrayList<>();

        // Some titles come from string resources and others are literal text. Either way they keep
        // the same index order as the package and icon blocks below.
        titles.add(getString(R.string.app_name_plank));
        titles.add("Full body - All Workouts");
        titles.add("4 Min Fat Burn");
        titles.add(getString(R.string.app_name_seven));
        titles.add("Squats Challenge");
        titles.add(getString(R.string.app_name_cardio));
        titles.add(getString(R.string.app_name_pushups));
        titles.add(getString(R.string.app_name_abs));
        titles.add(getString(R.string.app_name_butt));
        titles.add(getString(R.string.app_name_biceps));
        titles.add(getString(R.string.app_name_shoulder));
        titles.add(getString(R.string.app_name_back));
        titles.add(getString(R.string.app_name_chest));
        titles.add(getString(R.string.app_name_legs));

        // Index 3 here pairs with the app_name_seven title above and the img_seven icon below,
        // showing how the three blocks line up.
        packageNames.add("com.jaldarex.fiveminplank");
        packageNames.add("com.rfitapps.fullbodyworkout");
        packageNames.add("com.jaldarex.fourminfatburn");
        packageNames.add("com.jaldarex.sevenminhiit");
        packageNames.add("com.jaldarex.squatschallenge");
        packageNames.add("com.jaldarex.cardioworkout");
        packageNames.add("com.jaldarex.pushupsworkout");
        packageNames.add("com.jaldarex.absworkout");
        packageNames.add("com.jaldarex.buttworkout");
        packageNames.add("com.jaldarex.bicepsworkout");
        packageNames.add("com.jaldarex.shouldersworkout");
        packageNames.add("com.jaldarex.backworkout");
        packageNames.add("com.jaldarex.chestworkout");
        packageNames.add("com.jaldarex.legsworkout");


        iconIds.add(R.drawable.img_plank);
        iconIds.add(R.drawable.img_fbw);
        iconIds.add(R.drawable.img_four);
        iconIds.add(R.drawable.img_seven);
        iconIds.add(R.drawable.img_squat);
        iconIds.add(R.drawable.img_cardio);
        iconIds.add(R.drawable.img_pushups);
        iconIds.add(R.drawable.img_abs);
        iconIds.add(R.drawable.img_butt);
        iconIds.add(R.drawable.img_biceps);
        iconIds.add(R.drawable.img_shoulders);
        iconIds.add(R.drawable.img_back);
        iconIds.add(R.drawable.img_chest);
        iconIds.add(R.drawable.img_legs);


    }

    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Returns before any ad arrives; whichever callback fires later decides whether the field
        // holds an ad.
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
            // Finishing is left to the dismiss callback so the activity stays open behind the ad
            // until the user closes it.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field once the ad is on screen makes any later exit finish
                    // directly.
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
        // Starting the load early gives the ad the whole visit to this screen to arrive before the
        // user leaves.
        loadInterstitialAd();
        Toolbar navBar = findViewById(R.id.navBar);
        setSupportActionBar(navBar);
        navBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenFinish();
            }
        });
        navBar.setTitle(getString(R.string.moreapps));
        // Must run before the adapter below is built, because the adapter is handed these lists.
        populateLists();

        // Any exception while wiring up the list is logged rather than allowed to end the
        // activity. The screen then shows only its toolbar.
        try {
            this.recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            MoreAppsAdapter adapter = new MoreAppsAdapter(this, titles, packageNames, iconIds);
            // A span count of 1 gives a single column of entries.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }catch(Exception ex){
            Log.e("ERROE",ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse animation pair as the screen is left, mirroring the one chosen in
        // onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
