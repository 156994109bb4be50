/*
 * Shows one row per PastDrawInfo with its name, total appearances, average, due value and last
 * appearance. For AppearancePastDrawInfo entries only, the row also shows the longest gap.
 * totalDraws is fixed at construction and feeds the average and due values, while setPastDrawInfos
 * swaps the list and refreshes the view. A status strip is red when the due value is negative and
 * green otherwise.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.gui.R;

public class PastDrawInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<? extends PastDrawInfo> pastDrawInfos = new ArrayList<PastDrawInfo>();
    private int totalDraws;

    private Context context;

    public PastDrawInfoAdapter(Context context, List<? extends PastDrawInfo> pastDrawInfos, int totalDraws) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pastDrawInfos = pastDrawInfos;
        this.totalDraws = totalDraws;
    }

    public PastDrawInfoAdapter(Context context, int totalDraws) {
        // Starts with an empty list so the view can be shown before setPastDrawInfos supplies
        // data.
        this(context, new ArrayList<PastDrawInfo>(), totalDraws);
    }
    public void setPastDrawInfos(List<PastDrawInfo> pastDrawInfos){
        this.pastDrawInfos = pastDrawInfos;
        notifyDataSetChanged();
    }

    /**
     * Returns false, so names show without a prefix; a subclass that returns true gets a 1-based
     * prefix such as "3. 12".
     */
    public boolean isNumberingEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return pastDrawInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return pastDrawInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.row_past_draw_info, null);
        }

        TextView status = (TextView) view.findViewById(R.id.status);

        TextView number = (TextView) view.findViewById(R.id.name);
        TextView count = (TextView) view.findViewById(R.id.total);
        TextView average = (TextView) view.findViewById(R.id.average);
        TextView due = (TextView) view.findViewById(R.id.due);

        TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);

        final PastDrawInfo pastDrawInfo = pastDrawInfos.get(i);
        String name = pastDrawInfo.number;

        if (isNumberingEnabled())
            name = (i + 1) + ". " + pastDrawInfo.number;
        number.setText(name);
        count.setText(pastDrawInfo.getTotalAppearedLongStr());
        average.setText(pastDrawInfo.getAverageLongStr(totalDraws));
        due.setText(pastDrawInfo.getDueLongStr(totalDraws));
        lastAppeared.setText(pastDrawInfo.getLastAppearedLongStr());
        //longest gap
        if(pastDrawInfo instanceof AppearancePastDrawInfo) {
            TextView longestGap = (TextView) view.findViewById(R.id.longestGap);
            longestGap.setText(pastDrawInfo.getLongestGapLongStr());
            longestGap.setVisibility(View.VISIBLE);
        }
        else
            view.findViewById(R.id.longestGap).setVisibility(View.GONE);

        // A negative due value gives red; zero or above gives green.
        if (pastDrawInfo.getDue(totalDraws) < 0) {
            status.setBackgroundColor(context.getResources().getColor(R.color.red_light));
        } else {
            status.setBackgroundColor(context.getResources().getColor(R.color.green_light));
        }

        return view;
    }

}
