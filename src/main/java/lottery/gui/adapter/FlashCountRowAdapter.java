/*
 * Shows each row string as plain text and marks the rows whose position is in the red or blue
 * index list with that colour in bold italic. While marking a row, getView also copies its text
 * into red_numbers or blue_numbers. Those lists therefore hold only the marked rows the list has
 * bound so far, and getRedNumbers and getBlueNumbers read them.
 */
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

public class FlashCountRowAdapter extends BaseAdapter {
    private final Context context;

    private ArrayList<String> all_draws = new ArrayList<String>();
    private ArrayList<String> red_numbers = new ArrayList<String>();
    private ArrayList<String> blue_numbers = new ArrayList<String>();
    /**
     * These hold row positions, not values, and are matched against the index passed to getView.
     * Either list may be null, which turns that colour off.
     */
    ArrayList<Integer> red_draws_indexes = new ArrayList<Integer>();
    ArrayList<Integer> blue_draws_indexes;

    public FlashCountRowAdapter(Context context, ArrayList<String> exportCount, ArrayList<Integer> red_draws_indexes, ArrayList<Integer> blue_draws_indexes) {
        this.context = context;
        this.all_draws = exportCount;
        this.red_draws_indexes = red_draws_indexes;
        this.blue_draws_indexes = blue_draws_indexes;
    }

    public ArrayList<String> getRedNumbers() {
        return red_numbers;
    }

    public ArrayList<String> getBlueNumbers() {
        return blue_numbers;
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
        // A new row view is inflated on every call rather than reusing convertView, so each row
        // starts from the layout's default colour and style.
        View rowView = View.inflate(context, R.layout.list_item_simple_row, null);
        String string = all_draws.get(index);
        ((TextView) rowView.findViewById(R.id.text)).setText(string);
        // Highlighted rows are also collected into the red/blue number lists
        if (red_draws_indexes != null && RedNumbers365Generator.hasNumber(red_draws_indexes,index)) {
            ((TextView) rowView.findViewById(R.id.text)).setTextColor(Color.RED);
            ((TextView) rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);
            // Text is added only when hasNumber reports it absent, so each value is kept once even
            // though getView runs again on every scroll.
            if (!RedNumbers365Generator.hasNumber(red_numbers, string))
                red_numbers.add(string);
        }
        // Blue is checked after red, so a position in both lists ends up blue, while its text
        // still goes into both lists.
        if (blue_draws_indexes != null && RedNumbers365Generator.hasNumber(blue_draws_indexes,index)) {
            ((TextView) rowView.findViewById(R.id.text)).setTextColor(Color.BLUE);
            ((TextView) rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);
            if (!RedNumbers365Generator.hasNumber(blue_numbers, string))
                blue_numbers.add(string);
        }

        return rowView;
    }

}
