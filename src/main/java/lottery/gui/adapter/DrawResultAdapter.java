/*
 * Lists past draws as numbered rows showing each draw's number, total appearances and last
 * appearance, taken from the list given to setData. getView reuses the row view the list hands
 * back when there is one, instead of inflating a new one. getDrawItems turns the same list into
 * plain number strings.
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

import lottery.engine.entity.PastDrawInfo;
import lottery.gui.R;

public class DrawResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * This list has no initial value, so setData must run before the list asks for counts, items
     * or views, and before getDrawItems is called.
     */
    protected List<PastDrawInfo> pastDrawInfos;

    protected int total=0;

    public DrawResultAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<PastDrawInfo> pastDrawInfos){
        this.pastDrawInfos=pastDrawInfos;
    }

    public List<String> getDrawItems(){
        List<String> draws=new ArrayList<String>();
        for(PastDrawInfo item:pastDrawInfos){
          draws.add(item.number);
        }
        return draws;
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
        // The position doubles as the id, so ids follow position and change when the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.draw_result_list_item, null);
        }

        TextView number = (TextView) view.findViewById(R.id.number);
        TextView count = (TextView) view.findViewById(R.id.count);
        TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);

        final PastDrawInfo pastDrawInfo=pastDrawInfos.get(i);
        // The prefix is the 1-based position, so position 0 with number "123" shows "1. 123".
        number.setText((i+1) + ". "+pastDrawInfo.number);
        count.setText(pastDrawInfo.getTotalAppearedStr());
        lastAppeared.setText(pastDrawInfo.getLastAppearedStr());

        return view;
    }

    public int getTotal() {
        return total;
    }
}
