/*
 * Shows one row per skip pattern string, labelled with its zero-based position as the digit. The
 * pattern is rendered as HTML, so markup in the string styles the text.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.gui.R;

public class SkipPatternAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private List<String> patterns;
  
  public SkipPatternAdapter(Context context, List<String> patterns) {
    this.patterns = patterns;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  @Override
  public int getCount() {
    return patterns.size();
  }
  
  @Override
  public Object getItem(int position) {
    return patterns.get(position);
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if(convertView == null) {
      // Old rows are reused when the list passes one back, so both text fields are overwritten on
      // every call.
      convertView = inflater.inflate(R.layout.skip_pattern_list_item, null);
    }
    TextView digit = (TextView)convertView.findViewById(R.id.digit);
    TextView pattern = (TextView)convertView.findViewById(R.id.pattern);
    // The label equals the list index, so row 0 shows "0" and the pattern at index 4 shows "4".
    digit.setText(Integer.toString(position));
    pattern.setText(Html.fromHtml(patterns.get(position)));
    return convertView;
  }
  
}
