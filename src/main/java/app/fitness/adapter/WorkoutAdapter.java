/*
 * Feeds a ListView with Workout rows from item_row, each showing the name and the drawable that
 * Activity_WorkoutNow.getDrawableByName finds for the image name.
 */
package app.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarex.activities.Activity_WorkoutNow;
import com.jaldarex.sevenminhiit.R;

import java.util.List;

import app.fitness.model.Workout;

/** The rows of the workout list: each exercise's image and name. */
public class WorkoutAdapter extends BaseAdapter {
    private final Context context;
    private final List<Workout> workouts;

    public WorkoutAdapter(Context context, List<Workout> workouts) {
        this.context = context;
        this.workouts = workouts;
    }

    @Override
    public int getCount() {
        return workouts.size();
    }

    @Override
    public Object getItem(int position) {
        return workouts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its text and image are reset; with none, a row
        // is inflated without attaching it to parent, which ListView does itself.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        Workout workout = workouts.get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(workout.getName());
        ((ImageView) row.findViewById(R.id.img_row)).setImageDrawable(Activity_WorkoutNow.getDrawableByName(context, workout.getImage()));
        return row;
    }
}
