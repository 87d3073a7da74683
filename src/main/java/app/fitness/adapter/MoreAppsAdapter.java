/*
 * Builds rows from three lists read at the same position: titles, store package names and icon
 * resource ids. Each bind sets a fresh click listener on the row, so a recycled row always opens
 * the store page of the package it now shows.
 */
package app.fitness.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldarex.sevenminhiit.R;

import java.util.List;

/**
 * The rows of the more-apps list, from three parallel lists: each app's icon and title. A tap on
 * a row opens that app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Context context;
    private final List<String> titles;
    private final List<String> packageNames;
    private final List<Integer> iconIds;

    public MoreAppsAdapter(Context context, List<String> titles, List<String> packageNames, List<Integer> iconIds) {
        this.context = context;
        this.titles = titles;
        this.packageNames = packageNames;
        this.iconIds = iconIds;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.name.setText(titles.get(position));
        holder.image.setImageResource(iconIds.get(position));
        // Copied to a final local so the anonymous listener can capture this position's package.
        final String packageName = packageNames.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from titles alone, so packageNames and iconIds need at least as many
        // entries or binding throws IndexOutOfBoundsException.
        return titles.size();
    }
}
