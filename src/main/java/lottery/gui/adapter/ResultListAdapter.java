/*
 * Shows a list of string pairs, with the first as a numbered title and the second as the body text
 * of each row.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.gui.R;

public class ResultListAdapter extends ArrayAdapter<Pair<String, String>> {

  private LayoutInflater inflater;
  private List<Pair<String, String>> results;
  private int resource;

  public ResultListAdapter(Context context, int resource, List<Pair<String, String>> results) {
    super(context, resource, results);
    this.resource = resource;
    this.results = results;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      // The layout id comes from the constructor and must contain the groupTitle and groupNumbers
      // views looked up below.
      view = inflater.inflate(resource, null);
    }
    TextView groupTitle = (TextView) view.findViewById(R.id.groupTitle);
    TextView groupNumbers = (TextView) view.findViewById(R.id.groupNumbers);
    // Numbering starts at 1, so position 0 with title "Odd" reads "1. Odd".
    groupTitle.setText(position + 1 + ". " + results.get(position).first);
    groupNumbers.setText(results.get(position).second);
    return view;
  }

}
