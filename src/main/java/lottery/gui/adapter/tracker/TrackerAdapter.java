/*
 * Lists tracker names of one Tracker.Type in a RecyclerView, reading (id, name) pairs from
 * TrackerDB once, when the adapter is constructed. A click on a row hides it briefly, then after
 * 50 ms shows it again and opens StateTrackListActivity with the type name, the tracker id and its
 * name as extras. The list is not reloaded, so changes to the database appear only in a new
 * adapter.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import lottery.engine.database.TrackerDB;
import lottery.engine.entity.track.Tracker;
import lottery.gui.R;
import lottery.gui.activity.tracker.StateTrackListActivity;

public class TrackerAdapter extends RecyclerView.Adapter<TrackerAdapter.ViewHolder> {

    Context context = null;

    Tracker.Type trackerType = null;

    /**
     * Each pair holds the database id (first) and the display name (second), in the order
     * TrackerDB returns them.
     */
    private List<Pair<Long, String>> trackers = null;

    RecyclerView rv = null;

    public TrackerAdapter(Context context, Tracker.Type type) {

        this.trackers = new TrackerDB(context).getAllTrackerNames(type);
        this.context = context;
        this.trackerType = type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.name.setText(trackers.get(i).second);

        // The listener captures the bound position i, so it is replaced on every bind to match the
        // row's current position.
        holder.parent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view) {

                // The row is hidden as click feedback and made visible again inside the delayed
                // task, before the activity is started.
                view.setVisibility(View.INVISIBLE);

                // The Handler is tied to the looper of the thread handling the click, so the
                // delayed task runs on that same thread.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(context, StateTrackListActivity.class);
                        intent.putExtra("track_type", trackerType.name());
                        // The id is stored as a boxed Long under "_id", next to the type name and
                        // display name the next screen reads.
                        intent.putExtra("_id", (Serializable) trackers.get(i).first);
                        intent.putExtra("name", trackers.get(i).second);
                        context.startActivity(intent);
                    }
                }, 50);
            }

        });

    }

    @Override
    public int getItemCount() {
        return trackers.size();
    }

    public Object getItem(int index) {
        return trackers.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position stands in as the id, so ids are not stable across changes to the list.
        return index;
    }

    /**
     * Caches the row's clickable layout and its name text so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent = null;
        TextView name = null;

        ViewHolder(View parent) {
            super(parent);
            this.parent = (LinearLayout)parent.findViewById(R.id.parent);
            this.name = (TextView)parent.findViewById(R.id.name);
        }

    }

}
