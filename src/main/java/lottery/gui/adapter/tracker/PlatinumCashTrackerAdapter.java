/*
 * Lists PlatinumCash draws in a RecyclerView. Each row shows the draw date, the full numbers
 * painted by PlatinumSystemActivity.paintGrey against the green numbers, an optional result line,
 * and a data analysis button that opens a dialog with GROUP_TWO_TOP_RANKS. getItemCount reports
 * two more positions than there are draws, and those extra positions hide their row, so they act
 * as blank rows at the end.
 */
package lottery.gui.adapter.tracker;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.activity.PlatinumSystemActivity;

public class PlatinumCashTrackerAdapter extends RecyclerView.Adapter<PlatinumCashTrackerAdapter.ViewHolder> {

    public PlatinumCashTrackerAdapter(Context context, PickType pickType, ArrayList<PlatinumCash> platinumCashes){
        this.context = context;
        this.pickType = pickType;
        // The caller's list is kept by reference; getItemCount reads its size each time.
        this.platinumCashes = platinumCashes;
    }

    private final Context context;
    PickType pickType;
    RecyclerView rv;

    ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();


    @Override
    public void onAttachedToRecyclerView(RecyclerView _rv) {
        super.onAttachedToRecyclerView(_rv);
        rv = _rv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**
         * Inflating the layout
         *
         * Passing the inflated layout to the
         * View Holder class
         */
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_green_money_history, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions size and size + 1 are the two padding rows added by getItemCount.
        if (position < platinumCashes.size()) {
            // Visibility is set again on every bind because a holder reused from a padding row
            // comes back hidden.
            holder.parent.setVisibility(View.VISIBLE);
            PlatinumCash platinumCash = platinumCashes.get(position);
            // A row missing either number list skips all text and button binding.
            if(platinumCash.FULL_NUMBERS == null || platinumCash.GREEN_NUMBERS == null){
                return;
            }
            // Splits on commas with any surrounding spaces, so "1, 2,3" becomes [1, 2, 3].
            List<String> greenNumbers = Arrays.asList(platinumCash.GREEN_NUMBERS.split("\\s*,\\s*"));
            String date = "<b>" + platinumCash.DRAW_DATE + "</b>";
            // Adds a space after each comma for display, so "1,2,3" becomes "1, 2, 3" before
            // paintGrey marks it up.
            String number = PlatinumSystemActivity.paintGrey(platinumCash.FULL_NUMBERS.replace(",", ", "), greenNumbers);
            // When DRAW_RESULT is null this string ends in "null", but the check below hides the
            // result view, so it is never seen.
            String result = "<b>Result - </b>" + platinumCash.DRAW_RESULT;
            if (platinumCash.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            String draw = date + "<br/>" + number;
            holder.text.setText(Html.fromHtml(draw));
            holder.result.setText(Html.fromHtml(result));
            // Copied into a final local so the anonymous listener can capture it.
            final String groupTwoTopRanks = platinumCash.GROUP_TWO_TOP_RANKS;
            if (platinumCash.GROUP_TWO_TOP_RANKS != null){
                holder.data_analysis.setVisibility(View.VISIBLE);
                holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final View view = v;
                        // A Handler made with no arguments posts to the looper of the thread
                        // handling the click. The dialog opens 50 ms after the tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.VISIBLE);
                                DialogUtility.showDialog(context, groupTwoTopRanks);
                            }
                        }, 50);

                    }
                });
            } else {
                holder.data_analysis.setVisibility(View.GONE);
                // The listener is cleared so a reused holder does not open a dialog with a
                // previous row's ranks.
                holder.data_analysis.setOnClickListener(null);
            }
        } else{
            holder.parent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra positions are bound as hidden rows by onBindViewHolder.
        return platinumCashes.size()+2;
    }

    public Object getItem(int position){
        // Calling this with either padding position throws IndexOutOfBoundsException.
        return platinumCashes.get(position);
    }


    /**
     * Overrides RecyclerView.Adapter.getItemId with the position, so ids change when items shift.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ViewHolder(View v){
            super(v);
            parent = v.findViewById(R.id.parent);
            fire_ball = v.findViewById(R.id.fire_ball);
            text = v.findViewById(R.id.text);
            result = v.findViewById(R.id.result);
            data_analysis = v.findViewById(R.id.data_analysis);
        }

        LinearLayout parent = null;
        LinearLayout fire_ball = null;
        TextView text = null, result = null;
        Button data_analysis = null;
    }
}
