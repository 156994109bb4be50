/*
 * Lists tracked states in a RecyclerView from (Long, Integer) pairs. The Integer picks the
 * DrawInfo whose state name is shown, and a tap hides the row for 50 ms, then shows it again and
 * passes the row index to StateTrackListActivity.onListItemClicked.
 */
package lottery.gui.adapter.tracker;

import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lottery.engine.entity.DrawInfo;
import lottery.gui.R;
import lottery.gui.activity.tracker.StateTrackListActivity;

public class StateTrackAdapter extends RecyclerView.Adapter<StateTrackAdapter.ViewHolder> {

    public StateTrackAdapter(StateTrackListActivity context, List<Pair<Long,Integer>> stateIds){
        this.context = context;
        this.stateIds = stateIds;
    }

    StateTrackListActivity context = null;
    RecyclerView rv = null;

    /**
     * Only the second element of each pair is read in this adapter.
     */
    private List<Pair<Long,Integer>> stateIds;


    @Override
    public void onAttachedToRecyclerView(RecyclerView _rv) {
        super.onAttachedToRecyclerView(_rv);
        rv = _rv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**
         * Inflating the layout
         *
         * Passing the inflated layout to the
         * View Holder class
         */
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.state_track_list_item, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int index) {
        Pair<Long, Integer> current = stateIds.get(index);
        // The draw is looked up in DrawInfo.DRAWS by the pair's Integer, not by the row index.
        DrawInfo draw = DrawInfo.DRAWS.get(current.second);
        holder.trackName.setText(draw.getStateName());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The row is hidden at once and shown again in the delayed task below, so it
                // blinks before the activity is told.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        // Passes the position captured at bind time, not the pair, so the activity
                        // must look up the same list order.
                        context.onListItemClicked(index);
                    }
                }, 50);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stateIds.size();
    }

    public Object getItem(int position){
        return stateIds.get(position);
    }


    /**
     * Overrides RecyclerView.Adapter.getItemId with the position, so ids change when items shift.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ViewHolder(View v){
            super(v);
            parent = v.findViewById(R.id.parent);
            trackName = v.findViewById(R.id.trackName);
        }

        LinearLayout parent = null;
        TextView trackName = null;
    }
}
