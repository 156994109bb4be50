/*
 * Shows every pattern strategy PatternDB returns for a pick type, loaded once in the constructor,
 * as rows with the strategy's name and its pick type in upper case.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.engine.database.PatternDB;
import lottery.engine.entity.PatternStrategy;
import lottery.engine.enums.PickType;
import lottery.gui.R;

public class PatternStrategyAdapter extends BaseAdapter {
    private List<PatternStrategy> patternStrategies;
    private LayoutInflater inflater;

    public PatternStrategyAdapter(Context context, PickType pickType) {
        PatternDB db = new PatternDB(context);
        patternStrategies = db.getAllPatternsStrategies(pickType);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return patternStrategies.size();
    }

    @Override
    public Object getItem(int position) {
        return patternStrategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the strategy's own id rather than its position, so ids follow the stored entries.
        return patternStrategies.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; name and pick type are overwritten each time,
        // so no stale text remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pattern_tracker_list_item, null);

        TextView name = convertView.findViewById(R.id.name);
        TextView pickType = convertView.findViewById(R.id.pickType);

        name.setText(patternStrategies.get(position).getName());
        pickType.setText(patternStrategies.get(position).getPickType().name().toUpperCase());

        return convertView;
    }
}
