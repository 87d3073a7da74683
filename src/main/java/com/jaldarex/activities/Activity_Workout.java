/*
 * Shows the workout list from the main screen's shared database in a ListView, with a button that
 * opens Activity_WorkoutNow. It uses the same full-screen window and open and close animation
 * pairs as the other screens.
 */
package com.jaldarex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldarex.home.Activity_Main;
import com.jaldarex.sevenminhiit.R;

import java.util.List;

import app.fitness.adapter.WorkoutAdapter;
import app.fitness.model.Workout;

public class Activity_Workout extends AppCompatActivity {
    List<Workout> workouts;
    ListView listView;
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setContentView(R.layout.activity_workout);
        Toolbar navBar = findViewById(R.id.navBar);
        setSupportActionBar(navBar);
        navBar.setTitle(getString(R.string.home_exercises));
        navBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This navigation button finishes the activity directly; no ad is involved.
                finish();
            }
        });

        // The static database on the main screen must be set up before this screen is created, or
        // this read throws.
        this.workouts = Activity_Main.database.getWorkouts();
        this.listView = findViewById(R.id.listView_Workoutlist);
        this.startButton = findViewById(R.id.button_startworkout);
        WorkoutAdapter adapter = new WorkoutAdapter(this,this.workouts);
        listView.setAdapter(adapter);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the workout screen on top of this one, so finishing that screen returns
                // here.
                startActivity(new Intent(Activity_Workout.this, Activity_WorkoutNow.class));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the reverse animation pair when this screen is left or covered, including when
        // the start button opens the next screen.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
