/*
 * Shows GreenMoney history entries in a RecyclerView, one row each. A row shows the date in bold,
 * the number, and the type in bold parentheses, rendered from HTML. The list is kept by reference,
 * so changes the caller makes show up once the adapter is notified.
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

import lottery.engine.model.GreenMoney;
import lottery.gui.R;

public class GreenMoneyHistoryAdapter extends RecyclerView.Adapter<GreenMoneyHistoryAdapter.ViewHolder> {

    public GreenMoneyHistoryAdapter(Context context, ArrayList<GreenMoney> greenMonies){
        this.context = context;
        // Replaces the empty list from the field initializer with the caller's list itself, not a
        // copy.
        this.greenMonies = greenMonies;
    }

    Context context = null;
    RecyclerView rv = null;

    ArrayList<GreenMoney> greenMonies = new ArrayList<>();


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
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = inflater.inflate(R.layout.list_item_green_money_history, parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GreenMoney greenMoney = greenMonies.get(position);
        String date = "<b>"+greenMoney.GREEN_MONEY_HISTORY_DATE+"</b>";
        String number = greenMoney.GREEN_MONEY_HISTORY_NUMBER;
        String type ="<b>("+greenMoney.GREEN_MONEY_HISTORY_TYPE+")</b>";
        // For date D, number N and type T this gives "<b>D</b><br/>N<br/><b>(T)</b>", which
        // renders as three lines with the first and last in bold.
        String text = date +"<br/>"+number+"<br/>"+type;
        holder.text.setText(Html.fromHtml(text));
    }

    @Override
    public int getItemCount() {
        return greenMonies.size();
    }

    public Object getItem(int position){
        // An index outside the list throws IndexOutOfBoundsException.
        return greenMonies.get(position);
    }


    /**
     * Overrides RecyclerView.Adapter.getItemId and returns the position itself, so an item's id
     * changes when earlier items are added or removed.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ViewHolder(View v){
            super(v);
            // Each view is looked up once per holder and reused on every bind; an id missing from
            // the layout leaves the field null.
            parent = v.findViewById(R.id.parent);
            text = v.findViewById(R.id.text);
        }

        LinearLayout parent = null;
        TextView text = null;
    }
}
