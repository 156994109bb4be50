/*
 * Loads the saved time trackers for one number type and pick type from TimeTrackerDB once, when
 * the adapter is built, and shows each one in the platform's two-line list row. The first line
 * shows the time count, and the second shows the draw time, pick type and number type in upper
 * case.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Utils;

public class TimeTrackerListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<TimeTracker>timeTrackers;

    public TimeTrackerListAdapter(Context context, int numberType, PickType pickType){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is read only here, so later database changes appear only in a new adapter.
        timeTrackers = new TimeTrackerDB(context).getTimeTrackers(numberType, pickType);
    }

    @Override
    public int getCount() {
        return timeTrackers.size();
    }

    @Override
    public Object getItem(int position) {
        return timeTrackers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the tracker's own id rather than its position, so it stays with the
        // tracker if the order changes.
        return timeTrackers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
        }

        TimeTracker timeTracker = timeTrackers.get(position);

        TextView timeCount = (TextView) convertView.findViewById(android.R.id.text1);
        TextView details = (TextView) convertView.findViewById(android.R.id.text2);

        // The count is followed by " time" and the suffix Utils.getPrural returns for that count.
        timeCount.setText(timeTracker.getTimeCount()+" time"+Utils.getPrural(timeTracker.getTimeCount()));
        // DrawTime.both and NumberType.Number are left blank. For example, both, pick3 and Number
        // give " PICK3 " with a space on each side.
        details.setText((timeTracker.getDrawTime() == DrawTime.both?"":timeTracker.getDrawTime().name().toUpperCase())+" "+timeTracker.getPickType().name().toUpperCase()+" "+
                (timeTracker.getNumberType() == NumberType.Number? "": timeTracker.getNumberType().name().toUpperCase()));

        return convertView;
    }
}
