/*
 * Stores the exercises in an SQLite file, workout.db, at version 1. When the helper first opens a
 * missing file, onCreate builds the exercises table and inserts EXERCISES in array order, so the
 * _id values 1 to 12 follow that order. Both getters read name and image sorted by _id, which
 * hands callers the same order.
 */
package app.fitness.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.fitness.model.Exercise;
import app.fitness.model.Workout;

/**
 * The app's database: one table of exercises, each a name and the name of its drawable, seeded
 * when the database is created. The workout runs over the same rows in the same order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String[][] EXERCISES = {
            {"Jumping Jacks", "ex_jumping_jacks"},
            {"Wall Sit", "ex_wall_sit"},
            {"Push-ups", "ex_push_ups"},
            {"Abdominal Crunch", "ex_abdominal_crunch"},
            {"Step-up onto Chair", "ex_step_up"},
            {"Squat", "ex_squat"},
            {"Triceps Dip on Chair", "ex_triceps_dip"},
            {"Plank", "ex_plank"},
            {"High Knees Running in Place", "ex_high_knees"},
            {"Lunge", "ex_lunge"},
            {"Push-up and Rotation", "ex_push_up_rotation"},
            {"Side Plank", "ex_side_plank"},
    };

    public DatabaseHelper(Context context) {
        super(context, "workout.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is created, so an edit to EXERCISES reaches only a
        // freshly created database.
        db.execSQL("CREATE TABLE exercises (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, image TEXT NOT NULL)");
        for (String[] exercise : EXERCISES) {
            ContentValues values = new ContentValues();
            values.put("name", exercise[0]);
            values.put("image", exercise[1]);
            db.insert("exercises", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Workout> getWorkouts() {
        List<Workout> workouts = new ArrayList<>();
        // The projection puts name at column 0 and image at column 1; try-with-resources closes
        // the cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().query("exercises", new String[]{"name", "image"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                workouts.add(new Workout(cursor.getString(0), cursor.getString(1)));
            }
        }
        return workouts;
    }

    public List<Exercise> getExercises() {
        // Each element is a Workout, which is an Exercise, so the copy only widens the list type;
        // no new Exercise objects are made.
        return new ArrayList<Exercise>(getWorkouts());
    }
}
