/*
 * Robolectric test that building the home screen fills the static database with twelve exercises
 * and creates the speech engine, and that each of the four buttons starts its screen.
 */
package com.jaldarex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.jaldarex.activities.Activity_Exercises;
import com.jaldarex.activities.Activity_MoreApps;
import com.jaldarex.activities.Activity_Settings;
import com.jaldarex.activities.Activity_Workout;
import com.jaldarex.sevenminhiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {
    @Test
    public void opensTheDatabaseAndEachButtonOpensItsScreen() {
        // setup runs create, start and resume, so onCreate has filled the static fields before the
        // asserts.
        Activity_Main home = Robolectric.buildActivity(Activity_Main.class).setup().get();
        assertEquals(12, Activity_Main.database.getWorkouts().size());
        assertNotNull(Activity_Main.textToSpeech);

        int[] buttons = {R.id.btn_workout, R.id.btn_exercises, R.id.btn_settings, R.id.btn_moreapps};
        Class<?>[] screens = {Activity_Workout.class, Activity_Exercises.class, Activity_Settings.class, Activity_MoreApps.class};
        // getNextStartedActivity removes the intent it returns, so each round sees only the intent
        // its own click started.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
