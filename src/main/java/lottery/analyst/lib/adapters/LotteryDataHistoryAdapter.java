/*
 * Shows LotteryData history entries, one per row of the item_system_history_library layout:
 * HISTORY_TYPE goes into the text view as plain text, and the date and number form a bold HTML
 * result line. The item count equals the list size, so every position maps to an entry.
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

import lottery.analyst.lib.model.LotteryData;
import lottery.gui.R;

public class LotteryDataHistoryAdapter extends RecyclerView.Adapter<LotteryDataHistoryAdapter.ViewHolder> {
    Context context = null;
    RecyclerView rv = null;
    /**
     * Replaced in the constructor by the caller's list, which the rows index directly.
     */
    ArrayList<LotteryData> data = new ArrayList<>();

    public LotteryDataHistoryAdapter(Context mContext, ArrayList<LotteryData> objects) {
        super();
        this.context = mContext;
        this.data = objects;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_history_library, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ViewHolder holder, final int position) {
        LotteryData lotteryData = this.data.get(position);
        String result = "<b>" + lotteryData.HISTORY_DATE + "</b><br>" +
                "<b>Result - </b>" + lotteryData.HISTORY_NUMBER;
        // The result view is shown only when both the date and the number are present; otherwise
        // the HTML built above, which would contain "null", stays hidden.
        if (lotteryData.HISTORY_DATE != null && lotteryData.HISTORY_NUMBER != null) {
            holder.result.setVisibility(View.VISIBLE);
        } else {
            holder.result.setVisibility(View.GONE);
        }
        // The type is set as plain text, so any markup in it is shown literally.
        holder.text.setText(lotteryData.HISTORY_TYPE);
        holder.result.setText(Html.fromHtml(result));
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public Object getItem (int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId (int position) {
        // IDs are positions, so they change when entries move.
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
