/*
 * Shows past draws in a RecyclerView with per-key totals, a midday and evening split, and the gap
 * to the next matching draw, all computed once by calculate in the constructor. Each row also gets
 * an info line naming GreenMills and/or Platinum when the draw's date, with its MID or EVE suffix
 * removed, appears in the matching midday or evening table passed in. The four tables are held by
 * reference and are only searched, by isGreenMoney and isPlatinumCash, while rows are bound.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class PastDrawsGmPcAdapter extends RecyclerView.Adapter<PastDrawsGmPcAdapter.ViewHolder> {

    /**
     * Keyed by the key StringUtils.sortString gives each number; occurences holds the last index
     * seen during calculate, and the other three hold counts.
     */
    private Map<String, Integer> occurences, totalAppeared, middayTotalAppeared, eveningTotalAppeared;
    /**
     * Searched by date when rows are bound; the constructor replaces these initial lists with its
     * arguments.
     */
    private ArrayList<GreenMoney> green_numbers_mid = new ArrayList<>();
    private ArrayList<GreenMoney> green_numbers_eve = new ArrayList<>();
    private ArrayList<PlatinumCash> platinum_cash_mid = new ArrayList<>();
    private ArrayList<PlatinumCash> platinum_cash_eve;
    /**
     * Parallel to numbers: how many positions further down the list the same key next appears, or
     * -1 if it never does.
     */
    private int[] lastAppeared;
    private List<String> numbers, dates;

    RecyclerView rv;

    public PastDrawsGmPcAdapter(Context context, List<String> numbers, List<String> dates,
                                 ArrayList<GreenMoney> green_numbers_mid, ArrayList<GreenMoney> green_numbers_eve,
                                ArrayList<PlatinumCash> platinum_cash_mid,
                                ArrayList<PlatinumCash> platinum_cash_eve) {
        new ArrayList<String>();
        this.dates = dates;
        this.numbers = numbers;
        this.green_numbers_mid = green_numbers_mid;
        this.green_numbers_eve = green_numbers_eve;
        this.platinum_cash_mid = platinum_cash_mid;
        this.platinum_cash_eve = platinum_cash_eve;
        this.occurences = new TreeMap<>();
        this.totalAppeared = new TreeMap<>();
        this.middayTotalAppeared = new TreeMap<>();
        this.eveningTotalAppeared = new TreeMap<>();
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

            // This is the same key calculate used, and every key in numbers has all three counts,
            // so unboxing them finds a value.
            String key = StringUtils.sortString(numbers.get(position));

            int total = totalAppeared.get(key);
            int midday = middayTotalAppeared.get(key);
            int evening = eveningTotalAppeared.get(key);

            String text = String.format(Locale.getDefault(), "Total appeared: <b><big>%d</big></b> time%s",
                    total, total > 1 ? "s" : "");

            holder.totalAppeared.setText(Html.fromHtml(text));

            // -1 means the key does not recur below this row, and it is shown as N/A.
            holder.lastAppeared.setText(lastAppeared[position] == -1 ? "N/A" : String.format("Previous appearence: %d draws ago", lastAppeared[position]));

            if (total == 0)
                holder.middayEveningAppeared.setVisibility(View.GONE);
            else {
                holder.middayEveningAppeared.setVisibility(View.VISIBLE);

                // midday plus evening equals total, which is at least 1 for any bound row, so the
                // chosen branch always has a non-zero count to show.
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

            String number = numbers.get(position);
            String date = dates.get(position);
            holder.result_item.setText(number);
            holder.result_date.setText(date);

            // Cleared and hidden first because holders are recycled; without this, a row whose
            // date matches no table would keep the badge of an earlier row.
            holder.info.setVisibility(View.GONE);
            holder.info.setText("");
            // Only a date containing MID with a leading space gets midday badges, while calculate
            // counts MID anywhere. The suffix is stripped, so the rest must equal a table's
            // GREEN_MONEY_HISTORY_DATE exactly.
            if (date.contains(" MID")) {
                date = date.replace(" MID", "");
                String green_mills = "";

                if (isGreenMoney(date, green_numbers_mid)) {
                    green_mills = green_mills.concat("<font color='#279524'>GreenMills</font>");
                    holder.info.setVisibility(View.VISIBLE);
                }

                // When both tables match, the text becomes GreenMills, then three non-breaking
                // spaces, then Platinum; with a single match no separator is added.
                if (isPlatinumCash(date, platinum_cash_mid)) {
                    if (green_mills.isEmpty())
                        green_mills = green_mills.concat("<font color='#add8e6'>Platinum</font>");
                    else
                        green_mills = green_mills.concat("&nbsp;&nbsp;&nbsp;<font color='#add8e6'>Platinum</font>");

                    holder.info.setVisibility(View.VISIBLE);
                }

                // With no match the text is empty, and info stays GONE from the reset above.
                holder.info.setText(Html.fromHtml(green_mills));
            }

            // The evening check works the same way against the evening tables; a date with neither
            // suffix leaves info hidden and empty.
            if (date.contains(" EVE")) {
                date = date.replace(" EVE", "");
                String green_mills = "";
                if (isGreenMoney(date, green_numbers_eve)) {
                    green_mills = green_mills.concat("<font color='#279524'>GreenMills</font>");
                    holder.info.setVisibility(View.VISIBLE);
                }

                if (isPlatinumCash(date, platinum_cash_eve)) {
                    if (green_mills.isEmpty())
                        green_mills = green_mills.concat("<font color='#add8e6'>Platinum</font>");
                    else
                        green_mills = green_mills.concat("&nbsp;&nbsp;&nbsp;<font color='#add8e6'>Platinum</font>");

                    holder.info.setVisibility(View.VISIBLE);
                }
                holder.info.setText(Html.fromHtml(green_mills));
            }

        } else {
            // This is the trailing extra position: it has no data, so its row is hidden but still
            // takes up space.
            holder.parent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, for the trailing blank row.
        return numbers.size() + 1;
    }

    public Object getItem(int position) {
        // Valid only for positions below numbers.size().
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Single pass in list order. For example, keys matching at indexes 0, 1 and 3 give that key a
     * total of 3. Index 1 writes 1 into slot 0 and index 3 writes 3-1=2 into slot 1, so
     * lastAppeared ends as [1, 2, -1, -1].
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

            // Seeded with 0 for each new key, so the increments below and the later reads always
            // find a value.
            if (!middayTotalAppeared.containsKey(key))
                middayTotalAppeared.put(key, 0);

            if (!eveningTotalAppeared.containsKey(key))
                eveningTotalAppeared.put(key, 0);

            // Any date containing MID counts as midday, and every other date counts as evening.
            if (dates.get(i).contains("MID"))
                middayTotalAppeared.put(key, middayTotalAppeared.get(key)+1);
            else
                eveningTotalAppeared.put(key, eveningTotalAppeared.get(key)+1);

            // update the last index
            occurences.put(key, i);
        }

    }

    /**
     * Linear scan that returns true on the first entry whose date equals the given string exactly;
     * entries with a null date are skipped, and an empty table gives false.
     */
    private boolean isGreenMoney(String date, ArrayList<GreenMoney> green_money_table) {
        for(int i=0;i<green_money_table.size();i++) {
            if(green_money_table.get(i).GREEN_MONEY_HISTORY_DATE!= null &&
                    green_money_table.get(i).GREEN_MONEY_HISTORY_DATE.equals(date)) {
                return  true;

            }

        }

        return false;
    }

    /**
     * The same scan over a platinum table, whose entries also expose their date as
     * GREEN_MONEY_HISTORY_DATE.
     */
    private boolean isPlatinumCash(String date, ArrayList<PlatinumCash> green_money_table) {
        for(int i=0;i<green_money_table.size();i++) {
            if(green_money_table.get(i).GREEN_MONEY_HISTORY_DATE!= null &&
                    green_money_table.get(i).GREEN_MONEY_HISTORY_DATE.equals(date)) {
                return  true;

            }

        }

        return false;
    }


    /**
     * Caches the row's views once per inflated layout, including the info line that holds the
     * badges.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        TextView result_item = null;
        TextView result_date = null;
        TextView totalAppeared = null;
        TextView middayEveningAppeared = null;
        TextView lastAppeared = null;
        TextView info = null;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent);
            result_item = itemView.findViewById(R.id.result_item);
            result_date = itemView.findViewById(R.id.result_date);
            totalAppeared = itemView.findViewById(R.id.totalAppeared);
            middayEveningAppeared = itemView.findViewById(R.id.middayEveningAppeared);
            lastAppeared = itemView.findViewById(R.id.lastAppeared);
            info = itemView.findViewById(R.id.info);
        }

    }
}
