/*
 * Robolectric tests of the three list screens. Setup builds the home screen first so its static
 * database exists; each test then builds one screen, checks the row count and the name and image
 * of chosen rows, taps what the screen offers, and checks the started intent or that the screen
 * finishes.
 */
package com.jaldarex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.home.Activity_Main;
import com.jaldarex.sevenminhiit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    @Before
    public void openHome() {
        Robolectric.buildActivity(Activity_Main.class).setup();
    }

    private static void assertRow(View row, String name) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Each row must show a drawable, so an image name or icon id that resolves to nothing
        // fails here.
        assertNotNull(((ImageView) row.findViewById(R.id.img_row)).getDrawable());
    }

    private static RecyclerView laidOut(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // RecyclerView makes child rows only in layout; after measuring with unspecified specs, a
        // 1080 × 10000 frame is tall enough for the rows read, and with nothing scrolled a child's
        // index equals its position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    @Test
    public void workoutListShowsTheExercisesAndStartOpensTheRun() {
        Activity_Workout screen = Robolectric.buildActivity(Activity_Workout.class).setup().get();
        ListView list = screen.findViewById(R.id.listView_Workoutlist);
        assertEquals(12, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row each call.
        assertRow(list.getAdapter().getView(0, null, list), "Jumping Jacks");
        assertRow(list.getAdapter().getView(11, null, list), "Side Plank");

        screen.findViewById(R.id.button_startworkout).performClick();
        assertEquals(Activity_WorkoutNow.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((Toolbar) screen.findViewById(R.id.navBar)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exerciseListShowsEveryExerciseAndBackCloses() {
        Activity_Exercises screen = Robolectric.buildActivity(Activity_Exercises.class).setup().get();
        RecyclerView list = laidOut(screen);
        assertEquals(12, list.getAdapter().getItemCount());
        assertRow(list.getChildAt(1), "Wall Sit");

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsShowsFourteenAppsAndOpensTheTappedOnesStorePage() {
        Activity_MoreApps screen = Robolectric.buildActivity(Activity_MoreApps.class).setup().get();
        RecyclerView list = laidOut(screen);
        assertEquals(14, list.getAdapter().getItemCount());
        assertRow(list.getChildAt(0), "Plank");
        assertRow(list.getChildAt(2), "4 Min Fat Burn");

        // performClick runs the listener set in MoreAppsAdapter.onBindViewHolder, which starts the
        // intent at once.
        list.getChildAt(2).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jaldarex.fourminfatburn", store.getDataString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
