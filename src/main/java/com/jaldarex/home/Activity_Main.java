/*
 * Home screen that, on each onCreate, makes a new DatabaseHelper and TextToSpeech on the
 * application context and stores them in static fields, then wires four buttons to their screens.
 * Because other screens read these fields, the home screen must be created before them, as the
 * tests do in setup.
 */
package com.jaldarex.home;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldarex.activities.Activity_Exercises;
import com.jaldarex.activities.Activity_MoreApps;
import com.jaldarex.activities.Activity_Settings;
import com.jaldarex.activities.Activity_Workout;
import com.jaldarex.sevenminhiit.R;

import app.fitness.db.DatabaseHelper;

/**
 * The home screen. It opens the shared database and speech engine that the other screens read,
 * and has one button for each of them.
 */
public class Activity_Main extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; building it on the application context keeps it from
     * holding the activity itself.
     */
    public static DatabaseHelper database;
    public static TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new DatabaseHelper(getApplicationContext());
        // With a null init listener nothing here waits for the engine to be ready.
        textToSpeech = new TextToSpeech(getApplicationContext(), null);
        open(R.id.btn_workout, Activity_Workout.class);
        open(R.id.btn_exercises, Activity_Exercises.class);
        open(R.id.btn_settings, Activity_Settings.class);
        open(R.id.btn_moreapps, Activity_MoreApps.class);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Main.this, screen));
            }
        });
    }
}
