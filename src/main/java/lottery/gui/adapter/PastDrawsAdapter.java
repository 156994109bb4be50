/*
 * Shows past draws in a RecyclerView, with one row for each entry of numbers and its matching
 * entry of dates, plus one trailing blank row. The constructor runs calculate once. calculate
 * groups draws by the key StringUtils.sortString gives each number. It fills per-key totals and
 * midday and evening counts, and for each row the gap to the next matching draw further down the
 * list. onBindViewHolder only reads those maps and the gap array, so the statistics reflect the
 * lists as they were at construction.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class PastDrawsAdapter extends RecyclerView.Adapter<PastDrawsAdapter.ViewHolder> {

    /**
     * All four maps are keyed by the sorted key; occurences holds the last index at which each key
     * was seen during calculate, and the other three hold counts.
     */
    private Map<String, Integer> occurences, totalAppeared, middayTotalAppeared, eveningTotalAppeared;
    /**
     * Parallel to numbers: how many positions further down the list the same key next appears, or
     * -1 if it does not recur below.
     */
    private int[] lastAppeared;
    private List<String> numbers, dates;
    Context context;
    RecyclerView rv;

    public PastDrawsAdapter(Context context, List<String> numbers, List<String> dates) {
        this.context = context;
        this.dates = dates;
        this.numbers = numbers;
        this.occurences = new TreeMap<>();
        this.totalAppeared = new TreeMap<>();
        this.middayTotalAppeared = new TreeMap<>();
        this.eveningTotalAppeared = new TreeMap<>();
        // Sized from numbers at construction, so slots line up with rows only while that list
        // keeps its size.
        this.lastAppeared = new int[(numbers.size())];

        calculate();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.past_draws_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < numbers.size()) {
            holder.parent.setVisibility(View.VISIBLE);
            holder.totalAppeared.setVisibility(View.VISIBLE);
            holder.middayEveningAppeared.setVisibility(View.VISIBLE);
            holder.lastAppeared.setVisibility(View.VISIBLE);

            // This is the same key calculate used, and every key in numbers was given all three
            // counts, so unboxing the lookups below finds a value.
            String key = StringUtils.sortString(numbers.get(position));

            int total = totalAppeared.get(key);
            int midday = middayTotalAppeared.get(key);
            int evening = eveningTotalAppeared.get(key);

            String text = String.format(Locale.getDefault(), "Total appeared: <b><big>%d</big></b> time%s",
                    total, total > 1 ? "s" : "");
            holder.totalAppeared.setText(Html.fromHtml(text));

            // -1 means no later matching draw exists in the list, and it is shown as N/A.
            holder.lastAppeared.setText(lastAppeared[position] == -1 ? "N/A" : String.format("Previous appearence: %d draws ago", lastAppeared[position]));

            if (total == 0)
                holder.middayEveningAppeared.setVisibility(View.GONE);
            else {
                holder.middayEveningAppeared.setVisibility(View.VISIBLE);

                // midday plus evening equals total, which is at least 1 for any bound row, so at
                // least one count is non-zero; only the non-zero part is shown, or both when both
                // are non-zero.
                if (evening == 0) {
                    text = String.format(Locale.getDefault(), "(Midday: <b><big>%d</big></b> time%s)", midday, Utils.getPrural(midday));
                    holder.middayEveningAppeared.setText(Html.fromHtml(text));
                } else if (midday == 0) {
                    text = String.format(Locale.getDefault(), "(Evening: <b><big>%d</big></b> time%s)", evening, Utils.getPrural(evening));
                    holder.middayEveningAppeared.setText(Html.fromHtml(text));
                } else {
                    text = String.format(Locale.getDefault(), "(Midday: <b><big>%d</big></b> time%s, " +
                                    " Evening: <b><big>%d</big></b> time%s)", midday, Utils.getPrural(midday), evening,
                            Utils.getPrural(evening));
                    holder.middayEveningAppeared.setText(Html.fromHtml(text));
                }
            }

            holder.result_item.setText(numbers.get(position));
            holder.result_date.setText(dates.get(position));

        } else {
            // The extra position from getItemCount has no data; INVISIBLE hides its row but keeps
            // its space in the layout.
            holder.parent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, which gives the trailing row that onBindViewHolder leaves
        // invisible.
        return numbers.size() + 1;
    }

    /**
     * Valid only for positions below numbers.size(); the trailing extra position is out of range
     * here.
     */
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Single pass in list order. For example, if the keys at indexes 0, 1 and 3 match and index 2
     * differs, index 1 writes 1-0=1 into slot 0 and index 3 writes 3-1=2 into slot 1. That gives
     * lastAppeared [1, 2, -1, -1], and the shared key ends with a total of 3.
     */
    private void calculate() {
        // -1 the whole array
        Arrays.fill(lastAppeared, -1);

        for (int i = 0; i < numbers.size(); i++) {
            // generate a key by sorting the number in ascending order
            String key = StringUtils.sortString(numbers.get(i));

            // lets iterate the list and count the occurences
            if (occurences.containsKey(key)) {
                // the number already exists in the map, get the last index it appeared at
                int lastIndex = occurences.get(key);

                // now we know the last index the number appeared
                lastAppeared[lastIndex] = i - lastIndex;

                // update the total sum of the currently exists number and increase by 1
                totalAppeared.put(key, totalAppeared.get(key)+1);
            } else
                // this is the first occurence of the number
                totalAppeared.put(key, 1);

            // Both split counters start at 0 for every key, so the increment below and the reads
            // in onBindViewHolder always find a value.
            if (!middayTotalAppeared.containsKey(key))
                middayTotalAppeared.put(key, 0);

            if (!eveningTotalAppeared.containsKey(key))
                eveningTotalAppeared.put(key, 0);

            // Any date containing MID counts as midday; every other date, including one with
            // neither marker, counts as evening.
            if (dates.get(i).contains("MID"))
                middayTotalAppeared.put(key, middayTotalAppeared.get(key)+1);
            else
                eveningTotalAppeared.put(key, eveningTotalAppeared.get(key)+1);

            // update the last index
            occurences.put(key, i);
        }

    }

    /**
     * Looks up the row's views once per inflated past_draws_list_item, so later bindings reuse
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        TextView result_item = null;
        TextView result_date = null;
        TextView totalAppeared = null;
        TextView middayEveningAppeared = null;
        TextView lastAppeared = null;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent);
            result_item = itemView.findViewById(R.id.result_item);
            result_date = itemView.findViewById(R.id.result_date);
            totalAppeared = itemView.findViewById(R.id.totalAppeared);
            middayEveningAppeared = itemView.findViewById(R.id.middayEveningAppeared);
            lastAppeared = itemView.findViewById(R.id.lastAppeared);
        }

    }
}
