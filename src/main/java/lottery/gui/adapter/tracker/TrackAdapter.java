/*
 * Adapts a StateTrack's list of Track values for a ListView, one row per value showing the value,
 * an optional tag, how often it appeared, its average gap, how long ago it last appeared and when
 * it is next due. Every per-row figure that depends on history is measured against the state's
 * total draw count from stateTrack.getTotal(). Rows are recycled, so each call to getView rewrites
 * every text, colour and visibility it touches. getTotal and getGroupDetails pass StateTrack data
 * through to the screen that hosts the list.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackerGroupDetails;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class TrackAdapter extends BaseAdapter{

    private Context context;
    private StateTrack stateTrack;
    private LayoutInflater inflater;
    /**
     * Copied from the first row inflated, so a recycled row that was turned red can be set back to
     * the layout's own text colours.
     */
    private ColorStateList defaultTrackValueColors;

    public TrackAdapter(Context context, StateTrack stateTrack) {
        this.context = context;
        this.stateTrack = stateTrack;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stateTrack.getTrackValues().size();
    }

    @Override
    public Object getItem(int index) {
        return stateTrack.getTrackValues().get(index);
    }

    public int getTotal() { return stateTrack.getTotal(); }

    public TrackerGroupDetails getGroupDetails(){
        return stateTrack.getGroupDetails();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }


    @Override
    public View getView(int index, View view, ViewGroup parent) {

        if(view == null){
            view = inflater.inflate(R.layout.track_list_item, null);
            if(defaultTrackValueColors == null)
                defaultTrackValueColors = ((TextView) view.findViewById(R.id.trackValue)).getTextColors();
        }
        TextView trackValueView = (TextView) view.findViewById(R.id.trackValue);
        TextView tagView = (TextView) view.findViewById(R.id.tag);
        TextView totalAppearedView = (TextView) view.findViewById(R.id.totalAppeared);
        TextView averageView = (TextView) view.findViewById(R.id.average);
        TextView lastAppearedView = (TextView) view.findViewById(R.id.lastAppeared);
        TextView dueView = (TextView) view.findViewById(R.id.due);

        Track t = stateTrack.getTrackValues().get(index);

        // Due is computed against the total draw count; a negative result means the value is
        // overdue by that many draws.
        int due = t.getDue(stateTrack.getTotal());

        // past due values are shown in red
        if(due < 0)
            trackValueView.setTextColor(context.getResources().getColor(R.color.red));
        else if(defaultTrackValueColors != null)
            trackValueView.setTextColor(defaultTrackValueColors);

        String trackValue = t.getTrackValue();

        String temp[] = {null, null};

        // A value such as "12-AB" is shown as "12", with "AB" offered as the tag; only the first
        // two pieces of the split are used.
        if(trackValue.contains("-")) {
            String[] parts = trackValue.split("-");
            temp[0] = parts[0];
            temp[1] = parts[1];
        } else {
            temp[0] = trackValue;
            temp[1] = null;
        }

        trackValueView.setText(temp[0]);

        totalAppearedView.setText(t.getCount() + " time" + Utils.getPrural(t.getCount()) );

        if(temp[1] != null) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(temp[1]);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // This block runs after the split block, so its outcome is what the row shows: the Track's
        // own tag replaces any split suffix, and a null tag hides the tag view even when the split
        // found a suffix.
        if(t.getTag() != null) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(t.getTag());
        } else {
            tagView.setVisibility(View.GONE);
        }

        String lastAppearedText = "N/A";

        // -1 marks a value that has never appeared; otherwise, with a total of 100 draws and
        // lastAppeared 93, the text reads "7 draws ago".
        if(t.getLastAppeared() != -1)
            lastAppearedText = (stateTrack.getTotal() - t.getLastAppeared()) + " draws ago";

        averageView.setText(t.getCount() == 0 ? "N/A" : t.getAverage() +" draws");

        lastAppearedView.setText(lastAppearedText);

        String dueText;

        // With no appearances the due figure has no meaning, so "N/A" is shown; otherwise due -3
        // produces "Past due (3 draw… ago)" with the sign flipped, and due 4 produces "In 4
        // draw…".
        if(t.getCount() == 0)
            dueText = "N/A";
        else if(due < 0)
            dueText = "Past due (" + -due + " draw" + Utils.getPrural(-due) + " ago)";
        else
            dueText = "In " + due + " draw" + Utils.getPrural(due);

        dueView.setText(dueText);

        return view;
    }

}
