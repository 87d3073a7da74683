/*
 * Prints visible text only and asserts nothing, so it fails only if launching the home screen
 * throws.
 */
package com.jaldarex.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start example: launches the home screen as the launcher does and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity_Main home = Robolectric.buildActivity(Activity_Main.class, intent).setup().get();
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A Button is a TextView, so its label prints too; a hidden TextView is skipped, and
        // isShown is false if any ancestor is hidden.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // ViewGroups are walked in child order, so texts print depth first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
