/*
 * Lists the patterns PatternDB returns for a filter id, and each row shows the pattern and the
 * number Pattern generates from it and lastResult. getView regenerates that number on every bind
 * and records it in numbers by position, so getNumbesrForCopying joins whatever rows have been
 * shown so far.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.PatternDB;
import lottery.engine.entity.Pattern;
import lottery.engine.enums.PickType;
import lottery.gui.R;

public class PatternAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> patterns, numbers;
    private String lastResult;
    private PickType pickType;
    private PatternDB db;

    public PatternAdapter(Context context, int filterId, PickType pickType, String lastResult) {
        this.pickType = pickType;
        this.lastResult = lastResult;
        this.numbers = new ArrayList<>();
        db = new PatternDB(context);
        patterns = db.getPatterns(filterId);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return patterns.size();
    }

    @Override
    public Object getItem(int i) {
        return patterns.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Puts a comma and newline after every recorded number, including the last, and skips null
     * gaps left by rows never shown. For example, [123, null, 456] gives 123,\n456,\n, and an
     * empty string results if nothing has been shown.
     */
    public String getNumbesrForCopying() {
        String s = "";
        for (String n : numbers)
            if (n != null)
                s += n + ",\n";
        return s;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled row views are reused, and both texts below are rewritten on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.pattern_list_item, null);
        }

        TextView pattern = view.findViewById(R.id.pattern);
        TextView number = view.findViewById(R.id.number);

        Pattern p = new Pattern(patterns.get(position), pickType);
        String n = p.generateNumberFromPattern(lastResult);
        // Recorded by position on every call, so getNumbesrForCopying holds what getView has produced so far.
        while (numbers.size() <= position)
            numbers.add(null);
        numbers.set(position, n);

        pattern.setText(p.toString());
        number.setText(n);

        return view;
    }
}
