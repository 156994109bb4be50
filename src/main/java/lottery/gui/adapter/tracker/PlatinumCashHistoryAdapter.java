/*
 * Shows PlatinumCash history entries in a RecyclerView, one row each. It reuses the green money
 * history row layout and reads PlatinumCash's fields named GREEN_MONEY_HISTORY_*, showing the date
 * in bold, the number, and the type in bold parentheses as HTML.
 */
package lottery.gui.adapter.tracker;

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

import lottery.engine.model.PlatinumCash;
import lottery.gui.R;

public class PlatinumCashHistoryAdapter extends RecyclerView.Adapter<PlatinumCashHistoryAdapter.ViewHolder> {

    public PlatinumCashHistoryAdapter(Context context, ArrayList<PlatinumCash> platinumCashes){
        this.context = context;
        // The caller's list is kept by reference, so later changes show up once the adapter is
        // notified.
        this.platinumCashes = platinumCashes;
    }

    Context context = null;
    RecyclerView rv = null;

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
        // attachToRoot is false because RecyclerView attaches the row itself; the layout must
        // define the parent and text ids the ViewHolder looks up.
        View v = inflater.inflate(R.layout.list_item_green_money_history, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlatinumCash platinumCash = platinumCashes.get(position);
        String date = "<b>"+platinumCash.GREEN_MONEY_HISTORY_DATE+"</b>";
        String number = platinumCash.GREEN_MONEY_HISTORY_NUMBER;
        String type ="<b>("+platinumCash.GREEN_MONEY_HISTORY_TYPE+")</b>";
        // For date D, number N and type T this gives "<b>D</b><br/>N<br/><b>(T)</b>", which
        // renders as three lines with the first and last in bold.
        String text = date +"<br/>"+number+"<br/>"+type;
        holder.text.setText(Html.fromHtml(text));
    }

    @Override
    public int getItemCount() {
        return platinumCashes.size();
    }

    public Object getItem(int position){
        // An index outside the list throws IndexOutOfBoundsException.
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
            // The views are looked up once here and reused on every bind of this holder.
            parent = v.findViewById(R.id.parent);
            text = v.findViewById(R.id.text);
        }

        LinearLayout parent = null;
        TextView text = null;
    }
}
