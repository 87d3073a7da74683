/*
 * Binds a list of Exercise items to RecyclerView rows built from item_row, showing each name and
 * the drawable that Activity_WorkoutNow.getDrawableByName finds for its image name.
 */
package app.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.activities.Activity_WorkoutNow;
import com.jaldarex.sevenminhiit.R;

import java.util.List;

import app.fitness.model.Exercise;

/** The rows of the exercise list: each exercise's image and name. */
public class ExerciseAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Context context;
    private final List<Exercise> exercises;

    public ExerciseAdapter(Context context, List<Exercise> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row gets its layout params.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Exercise exercise = exercises.get(position);
        holder.name.setText(exercise.getName());
        holder.image.setImageDrawable(Activity_WorkoutNow.getDrawableByName(context, exercise.getImage()));
    }

    @Override
    public int getItemCount() {
        // The list is kept as given, not copied, so later changes to it show only after a notify
        // call.
        return exercises.size();
    }
}
