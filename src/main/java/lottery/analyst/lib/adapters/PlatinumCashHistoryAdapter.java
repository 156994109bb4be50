/*
 * Lists PlatinumCash green-money history entries, one per row of the item_system_history_library
 * layout. GREEN_MONEY_HISTORY_TYPE goes into the text view as plain text, and the date and number
 * form a bold HTML result line. The item count equals the list size, so every position has an
 * entry.
 */
package lottery.analyst.lib.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lottery.engine.model.PlatinumCash;
import lottery.gui.R;

public class PlatinumCashHistoryAdapter extends RecyclerView.Adapter<PlatinumCashHistoryAdapter.ViewHolder> {
    Context context = null;
    RecyclerView rv = null;
    /**
     * Replaced in the constructor by the caller's list, which each row indexes by its position.
     */
    ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();

    public PlatinumCashHistoryAdapter(Context mContext, ArrayList<PlatinumCash> objects) {
        super();
        this.context = mContext;
        this.platinumCashes = objects;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_history_library, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ViewHolder holder, final int position) {
        PlatinumCash platinumCash = this.platinumCashes.get(position);
        String result = "<b>" + platinumCash.GREEN_MONEY_HISTORY_DATE + "</b><br>" +
                "<b>Result - </b>" + platinumCash.GREEN_MONEY_HISTORY_NUMBER;
        // The result view is shown only when both the date and the number are set; otherwise the
        // HTML above, which would contain "null", stays hidden.
        if (platinumCash.GREEN_MONEY_HISTORY_DATE != null && platinumCash.GREEN_MONEY_HISTORY_NUMBER != null) {
            holder.result.setVisibility(View.VISIBLE);
        } else {
            holder.result.setVisibility(View.GONE);
        }
        // The type is set as plain text, so any markup in it shows literally.
        holder.text.setText(platinumCash.GREEN_MONEY_HISTORY_TYPE);
        holder.result.setText(Html.fromHtml(result));
    }

    @Override
    public int getItemCount() {
        return this.platinumCashes.size();
    }

    public Object getItem (int position) {
        return this.platinumCashes.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The position is used as the ID, so an ID follows the row's place, not its entry.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        TextView text = null;
        TextView result = null;

        ViewHolder(View v) {
            super(v);
            parent = (LinearLayout)v.findViewById(R.id.parent);
            text = (TextView) v.findViewById(R.id.text);
            result = (TextView) v.findViewById(R.id.result);
        }
    }
}
