/*
 * Ranks each draw number and keeps, per row, either the whole dash-separated rank value or a two-
 * or three-field slice of it, chosen by RankType. The constructor ranks every index that
 * Holder.maxBall allows and hands each result to setRanks. setRanks wraps the result in a
 * StraightRank with its date, number and index, and adds it to straight_ranks when it passes the
 * filters. The list view, getCount and getStraightRanks all read straight_ranks, so the row count
 * can be smaller than the number of draws.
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

import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.Holder;
import lottery.engine.utils.factory.MillsRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;

public class StraightRankAdapter extends BaseAdapter {
	/**
	 * Selects the slice of the rank value that is kept per draw. For a pick 4 value "2-7-4-9",
	 * FRONT_2 keeps "2-7", FRONT_3 keeps "2-7-4", BACK_2 keeps "4-9" and BACK_3 keeps "7-4-9".
	 */
	public enum RankType {
		PICK_3_ALL_RANKS,
		PICK_3_FRONT_2,
		PICK_3_BACK_2,
		PICK_4_ALL_RANKS,
		PICK_4_FRONT_2,
		PICK_4_FRONT_3,
		PICK_4_BACK_2,
		PICK_4_BACK_3
	};
	
	/**
	 * The constructor overwrites both defaults.
	 */
	RankType rank_type = RankType.PICK_3_ALL_RANKS;
	PickType pickType = PickType.pick3;
	
	private LayoutInflater inflater;
	
	private List<String> numbers;
	private List<String> dates;
	/**
	 * Receives only the placeholder strings for unranked indexes; computed values go to
	 * straight_ranks instead.
	 */
	private List<String> rankValues;
	private ArrayList<Rank> ranks;
	private ArrayList<StraightRank> straight_ranks;
	
	
	
	
	public StraightRankAdapter(Context context, List<String> numbers, List<String> dates, PickType pickType, RankType rank_type) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.numbers = numbers;
		this.dates = dates;
		this.rank_type = rank_type;
		this.pickType = pickType;
		
		rankValues = new ArrayList<String>();
		ranks = new ArrayList<Rank>();
		straight_ranks = new ArrayList<StraightRank>();
		MillsRankFactory factory = new MillsRankFactory();
		MillsBallRankGenerator ranker = new MillsBallRankGenerator(pickType, numbers);
		NumberParser numberParser = new MillsNumberRankParser(pickType);
		for(int i = 0; i < numbers.size(); i++) {
			// Indexes are ranked only while i < numbers.size() - Holder.maxBall. With 10 numbers
			// and a maxBall of 3, indexes 0 to 6 are ranked and 7 to 9 are not.
			if(Holder.maxBall + i < numbers.size()) {
				String rankValue = ranker.getRank(numberParser.getBalls(numbers.get(i)), i + 1, Holder.maxBall).toString();
				setRanks(numbers.get(i), dates.get(i), i, rankValue, factory);
			}
			else {
				// Three dashes for pick3, and four for any other pick type.
				if(pickType == PickType.pick3)
					rankValues.add("---");
				else
					rankValues.add("----");
			}
		}
	}

	/**
	 * Only the block matching rank_type runs, and it adds at most one StraightRank per call.
	 * APPEARANCE holds the zero-based draw index.
	 */
	public void setRanks(String number, String date, int draw_index, String rankValue, MillsRankFactory factory) {
		if(rank_type == RankType.PICK_3_ALL_RANKS){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			s_rank.RANK_VALUE = rankValue;
			s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
			
			// The fields are parsed to ints for NumberOrientaiton.isLow, and an empty field stays
			// 0, so "-5-1" becomes [0, 5, 1].
			String[] values = s_rank.RANK_VALUE.split("-");
			int[] lowhigh = new int[values.length];
			for(int i = 0 ; i < values.length; i++){
				String value = values[i];
				if(value.isEmpty() == false)
					lowhigh[i] = Integer.valueOf(value);
			}
			
			if(NumberOrientaiton.isLow(lowhigh)){
			  // A value made only of dashes, such as "---", is dropped even if isLow accepts it.
			  if(rankValue.replace("-", "").isEmpty() == false)
			    straight_ranks.add(s_rank);				
			}
		}
		
		if(rank_type == RankType.PICK_3_FRONT_2){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
			String[] split_values = rankValue.split("-");
			// For "3-5-1" this keeps "3-5". The slice, not the full value, is what the Rank is
			// created from and what the row shows.
			s_rank.RANK_VALUE = split_values[0] + "-" + split_values[1];
			s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
			straight_ranks.add(s_rank);
			}
		}	
		
		if(rank_type == RankType.PICK_3_BACK_2){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
				// The slice needs a third field, but String.split drops trailing empty fields, so
				// "3-5-" splits to just ["3", "5"]. For "3-5-1" the kept value is "5-1".
				String[] split_values = rankValue.split("-");
				s_rank.RANK_VALUE = split_values[1] + "-" + split_values[2];
				s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
				straight_ranks.add(s_rank);
			}
		}
		
		if(rank_type == RankType.PICK_4_ALL_RANKS){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			s_rank.RANK_VALUE = rankValue;
			s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);

			String[] values = s_rank.RANK_VALUE.split("-");
			int[] lowhigh = new int[values.length];
			for(int i = 0 ; i < values.length; i++){
				String value = values[i];
				if(value.isEmpty() == false)
					lowhigh[i] = Integer.valueOf(value);
			}

			// Uses the same filter as the pick 3 case: the value must pass isLow and contain a
			// character other than a dash.
			if(NumberOrientaiton.isLow(lowhigh)){
		    if(rankValue.replace("-", "").isEmpty() == false)
		      straight_ranks.add(s_rank);
			}
		}
		

		if(rank_type == RankType.PICK_4_FRONT_2){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
			String[] split_values = rankValue.split("-");
			s_rank.RANK_VALUE = split_values[0] + "-" + split_values[1];
			s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
			straight_ranks.add(s_rank);
			}
		}
		
		if(rank_type == RankType.PICK_4_FRONT_3){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
			String[] split_values = rankValue.split("-");
			s_rank.RANK_VALUE = split_values[0] + "-" + split_values[1] + "-" + split_values[2];
			s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
			straight_ranks.add(s_rank);
			}
		}	
		
		if(rank_type == RankType.PICK_4_BACK_2){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
				String[] split_values = rankValue.split("-");
				s_rank.RANK_VALUE = split_values[2] + "-" + split_values[3];
				s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
				straight_ranks.add(s_rank);
			}
		}
		
		if(rank_type == RankType.PICK_4_BACK_3){
			StraightRank s_rank = new StraightRank();
			s_rank.DATE = date;
			s_rank.NUMBER = number;
			s_rank.APPEARANCE = draw_index;
			if(rankValue.replace("-", "").isEmpty() == false)	{
				String[] split_values = rankValue.split("-");
				s_rank.RANK_VALUE = split_values[1] + "-" + split_values[2] + "-" + split_values[3];
				s_rank.RANK = factory.create(s_rank.RANK_VALUE, pickType);
				straight_ranks.add(s_rank);
			}
		}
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
			// Rows come from straight_ranks rather than numbers, so only kept draws are shown,
			// each with its own date and number.
			convertView = inflater.inflate(R.layout.row_rank_back_test, null);
		}
		TextView date = (TextView)convertView.findViewById(R.id.date);
		TextView number = (TextView)convertView.findViewById(R.id.number);
		TextView rank = (TextView)convertView.findViewById(R.id.rank);
		date.setText(straight_ranks.get(position).DATE);
		number.setText("Number: " + straight_ranks.get(position).NUMBER);
		rank.setText(straight_ranks.get(position).RANK_VALUE);
		return convertView;
	}
	
	public ArrayList<Rank> getRanks() {
		return ranks;
	}
	
	/**
	 * Returns the adapter's own list, so changes made by the caller affect what the list view
	 * shows.
	 */
	public ArrayList<StraightRank> getStraightRanks() {
		return straight_ranks;
	}
	
	
}
