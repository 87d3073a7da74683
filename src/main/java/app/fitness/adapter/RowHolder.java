/*
 * Finds the image and name views of one item_row once, when the holder is made, so the
 * RecyclerView adapters can set them on every bind without searching again.
 */
package app.fitness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.sevenminhiit.R;

/** The image and name of one row of item_row, for the RecyclerView adapters. */
class RowHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final TextView name;

    RowHolder(View row) {
        super(row);
        image = row.findViewById(R.id.img_row);
        name = row.findViewById(R.id.tv_name);
    }
}
