package lottery.gui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.gui.R;
import lottery.gui.utils.generator.RedNumbers365Generator;

/**
 * Rows of strings. Rows whose index is in red_draws_indexes are shown red and their text is
 * collected.
 */
public class OddEvenRowAdapter extends BaseAdapter {
    private final Context context;

    private ArrayList<String> all_draws = new ArrayList<String>();
    private ArrayList<String>  red_numbers = new ArrayList<String>();
    ArrayList<Integer> red_draws_indexes = new ArrayList<Integer>();

    public OddEvenRowAdapter(Context context, ArrayList<String> exportCount, ArrayList<Integer> red_draws_indexes) {
        this.context = context;
        this.all_draws = exportCount;
        this.red_draws_indexes = red_draws_indexes;
    }

    public ArrayList<String> getRedNumbers() {
        return red_numbers;
    }

    @Override
    public int getCount() {
        return all_draws.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row at position.
        return all_draws.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so red styling never carries into a reused plain
        // row.
        View rowView = View.inflate(context, R.layout.list_item_simple_row, null);
        String string = all_draws.get(index);
        ((TextView) rowView.findViewById(R.id.text)).setText(string);
        // Highlighted rows are also collected into the red number list
        if (red_draws_indexes != null && RedNumbers365Generator.hasNumber(red_draws_indexes,index)) {
            ((TextView) rowView.findViewById(R.id.text)).setTextColor(Color.RED);
            ((TextView) rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);
            // red_numbers grows only as rows are rendered. This check keeps a row redrawn on
            // scroll from being added twice.
            if (!RedNumbers365Generator.hasNumber(red_numbers, string)) {
                red_numbers.add(string);
            }
        }
        return rowView;
    }

}
