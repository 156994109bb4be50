/*
 * Builds box-matched PastDrawInfo rows for groups of size min from the number strings, sorts them,
 * and keeps those that DrawFilter.filterPastDrawInfos allows for numberCount. getView shows each
 * row's number, average, last appearance and due value, colouring the number red when its due
 * value is negative. The getGroup methods combine all kept rows into one total, last appearance,
 * average and due figure.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawFilter;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;

public class TimeTrackerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> numbers;
    private List<PastDrawInfo> pastDrawInfos;
    private int noOfDraws, numberCount;
    private LayoutInflater inflater;
    /**
     * Integer.MAX_VALUE marks "not yet computed". With no rows it stays there, so
     * getGroupLastAppeared recomputes on every call and returns Integer.MAX_VALUE.
     */
    private int lastAppeared = Integer.MAX_VALUE;

    public TimeTrackerAdapter(Context context, ArrayList<String> numbers, int numberCount, int count, int min, PickType pickType) {
        this.context = context;
        this.numbers = numbers;
        this.numberCount = numberCount;
        this.noOfDraws = count;

        // min is used as the group size, and box matching is always used here.
        pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(numbers, min, new MillsBoxDrawNumberFactory(), pickType);
        Collections.sort(pastDrawInfos);

        pastDrawInfos = DrawFilter.filterPastDrawInfos(pastDrawInfos, numberCount);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pastDrawInfos.size();
    }

    public Object getItem(int position) {
        return pastDrawInfos.get(position);
    }

    public int getGroupTotal(){
        // Equals numberCount times the number of kept rows, so it is 0 when no rows remain or
        // numberCount is 0.
        return numberCount*getCount();
    }

    public int getGroupLastAppeared(){
        if(lastAppeared != Integer.MAX_VALUE){
            return lastAppeared;
        }

        for(PastDrawInfo current : pastDrawInfos){
            // The group's last appearance is the smallest lastAppeared among its rows, and it is
            // cached after the first pass.
            lastAppeared = Math.min(lastAppeared, current.lastAppeared);
        }

        return lastAppeared;
    }

    public int getGroupAverage(){
        if(getGroupTotal() == 0){
            return -1;
        }
        // Uses integer division, which truncates. For example, with noOfDraws 100, last appearance
        // 4, numberCount 3 and 8 rows, the total is 24 and (100 - 4) / 24 gives 4. A result of -1
        // means there are no rows.
        return (noOfDraws-getGroupLastAppeared())/(getGroupTotal());
    }

    public int getGroupDue(){
        if(getGroupAverage() == -1){
            return -1;
        }
        // With the example above, due is 4 - 4 = 0; -1 from getGroupAverage is passed on
        // unchanged.
        return getGroupAverage()-getGroupLastAppeared();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, so every field below is set again on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.track_list_item, null);
        }
        TextView trackValue = (TextView) convertView.findViewById(R.id.trackValue);
        TextView average = (TextView) convertView.findViewById(R.id.average);
        TextView lastApp = (TextView) convertView.findViewById(R.id.lastAppeared);
        TextView due = (TextView) convertView.findViewById(R.id.due);

        LinearLayout totalAppearedContainer = (LinearLayout) convertView.findViewById(R.id.totalAppearedContainer);
        // The total-appeared column is always hidden in this list.
        totalAppearedContainer.setVisibility(View.GONE);

        PastDrawInfo currentItem = pastDrawInfos.get(position);
        // The count of input strings is what each row's average and due calculations are based on.
        int noOfNumbers = numbers.size();

        // The colour is set in both branches because a recycled view may still be red from an
        // earlier row.
        if (currentItem.getDue(noOfNumbers) < 0) {
            trackValue.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            trackValue.setTextColor(context.getResources().getColor(android.R.color.black));
        }

        trackValue.setText(currentItem.number);
        average.setText(currentItem.getAverageStr(noOfNumbers));
        lastApp.setText(currentItem.getLastAppearedStr());
        due.setText(currentItem.getDueStr(noOfNumbers));

        return convertView;
    }
}
