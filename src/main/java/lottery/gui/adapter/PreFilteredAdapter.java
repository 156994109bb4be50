/*
 * Parses the prefiltered values once, at construction, from the file named by the given base name
 * plus .txt. Each row lists an optional key, the formatted values and a copy button.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import lottery.engine.entity.PreFilteredValues;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.parser.PreFilteredParser;
import lottery.gui.R;

public class PreFilteredAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PreFilteredValues> preFilteredValues;

    public PreFilteredAdapter(Context context, String fileName) {
        // Callers pass the name without its extension; .txt is appended here.
        fileName = fileName + ".txt";
        PreFilteredParser parser = new PreFilteredParser(context, fileName);
        preFilteredValues = parser.parse();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return preFilteredValues.size();
    }

    @Override
    public Object getItem(int i) {
        return preFilteredValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.pre_filtered_values_list_item, null);

        TextView key = view.findViewById(R.id.key);
        TextView value = view.findViewById(R.id.value);
        Button copy = view.findViewById(R.id.copy);

        // The key is hidden when it is empty and shown otherwise; both cases set visibility
        // because row views are recycled.
        if (preFilteredValues.get(position).key.length() != 0) {
            key.setText(preFilteredValues.get(position).key);
            key.setVisibility(View.VISIBLE);
        } else
            key.setVisibility(View.GONE);

        value.setText(preFilteredValues.get(position).format());

        // A new listener is set on every bind and captures this position, so a recycled row copies
        // the numbers of the entry it now shows rather than an earlier one.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyPasteUtil.copy(context, preFilteredValues.get(position).numbers);
            }
        });

        return view;
    }
}
