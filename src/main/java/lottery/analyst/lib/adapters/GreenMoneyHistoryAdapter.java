/*
 * Shows a read-only list of GreenMoney history records, one card per record with no extra rows.
 * Each card shows the record's type as plain text, and below it an HTML line with the bold history
 * date followed by "Result - " and the history number. That line is shown only when both the date
 * and the number are present. Rows have no click handling, and the adapter only reads the list it
 * was given.
 */
package lottery.analyst.lib.adapters;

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

import lottery.engine.model.GreenMoney;
import lottery.gui.R;

/**
 * Positions map one to one onto the list, so getItem and getItemId use the same index that the
 * RecyclerView binds.
 */
public class GreenMoneyHistoryAdapter extends RecyclerView.Adapter<GreenMoneyHistoryAdapter.ViewHolder> {
    Context context = null;
    RecyclerView rv = null;

    ArrayList<GreenMoney> greenMonies = new ArrayList<GreenMoney>();

    public GreenMoneyHistoryAdapter(Context context, ArrayList<GreenMoney> greenMonies) {
        this.context = context;
        this.greenMonies = greenMonies;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.rv = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_history_library, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GreenMoney gm = greenMonies.get(position);
        // The HTML is built even when a field is null, in which case it contains the text null.
        // The visibility check below keeps that text hidden.
        String result = "<b>" + gm.GREEN_MONEY_HISTORY_DATE + "</b><br><b>Result - </b>" + gm.GREEN_MONEY_HISTORY_NUMBER;

        // The result is shown only when both fields exist, and hidden otherwise, so a recycled
        // row does not keep the visibility of an earlier binding.
        if (gm.GREEN_MONEY_HISTORY_DATE != null && gm.GREEN_MONEY_HISTORY_NUMBER != null)
            holder.result.setVisibility(View.VISIBLE);
        else
            holder.result.setVisibility(View.GONE);

        // The type is set as plain text, so any markup in it is shown literally and not rendered.
        holder.text.setText(gm.GREEN_MONEY_HISTORY_TYPE);
        holder.result.setText(Html.fromHtml(result));
    }

    @Override
    public int getItemCount() {
        return greenMonies.size();
    }

    public Object getItem(int position) {
        return greenMonies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the card's views found once per inflated row. The parent view is looked up but never
     * changed by this adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;

        TextView text = null;
        TextView result = null;

        ViewHolder(View v) {
            super(v);

            parent = v.findViewById(R.id.parent);

            text = v.findViewById(R.id.text);
            result = v.findViewById(R.id.result);
        }
    }
}
