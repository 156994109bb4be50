/*
 * Shows a list of StraightRank entries, each with a numbered rank value, how many times it
 * occurred and how many draws ago it last appeared. The data arrives through setData after
 * construction, and getCount, getItem and getView all read that list.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.model.StraightRank;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class StraightDrawResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	protected int total = 0;
	protected ArrayList<StraightRank> straight_ranks;
	
	public StraightDrawResultAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Call this before the adapter is attached, because straight_ranks starts null and getCount
	 * reads it. It does not call notifyDataSetChanged, so after a later call the caller must
	 * refresh the view.
	 */
	public void setData(ArrayList<StraightRank> straight_ranks){
		this.straight_ranks = straight_ranks;		
	}
	
	@Override
	public int getCount() {
		return straight_ranks.size();
	}
	
	@Override
	public Object getItem(int position) {
		return straight_ranks.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.draw_result_list_item, null);
		}
		TextView number = (TextView)convertView.findViewById(R.id.number);
		TextView count = (TextView)convertView.findViewById(R.id.count);
		TextView lastAppeared = (TextView)convertView.findViewById(R.id.lastAppeared);
		StraightRank s_rank =  straight_ranks.get(position);
		int count_var = s_rank.COUNT;
		int draw_count = s_rank.APPEARANCE;
		number.setText((position + 1) + ". " + s_rank.RANK_VALUE);
		count.setText(count_var + " time" + Utils.getPrural(count_var));
		// An APPEARANCE of -1 leaves the last-appeared text blank. Otherwise 2 gives "2 draw",
		// then the suffix from Utils.getPrural, then " ago".
		if(draw_count == -1){
			lastAppeared.setText("");
		}
		else {
			lastAppeared.setText(draw_count + " draw" + Utils.getPrural(draw_count) + " ago");
		}
		return convertView;
	}
	
	public int getTotal() {
		return total;
	}
}
