/*
 * Builds one rank string per draw number in the constructor, and shows each as a list row with its
 * date, number and rank. Each number is split into balls by MillsNumberRankParser, ranked against
 * the whole list by MillsBallRankGenerator, and turned into a Rank by MillsRankFactory. Indexes
 * too close to the end of the list get a placeholder instead. getView only reads these precomputed
 * lists, and the getters hand the same lists to callers.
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

import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.factory.MillsRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;

public class RankCalculatorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<String> numbers;
	/**
	 * Read by position in getView, so it must hold at least as many entries as numbers.
	 */
	private List<String> dates;
	private List<String> rankValues;
	private ArrayList<Rank> ranks;
	
	public RankCalculatorAdapter(Context context, List<String> numbers, List<String> dates, PickType pickType) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.numbers = numbers;
		this.dates = dates;
		rankValues = new ArrayList<String>();
		ranks = new ArrayList<Rank>();
		MillsRankFactory factory = new MillsRankFactory();
		MillsBallRankGenerator ranker = new MillsBallRankGenerator(pickType, numbers);
		NumberParser numberParser = new MillsNumberRankParser(pickType);
		for(int i = 0; i < numbers.size(); i++) {
			// A rank is computed only while i < numbers.size() - Holder.maxBall. With 10 numbers
			// and a maxBall of 3, indexes 0 to 6 get a rank and 7 to 9 get "---".
			if(Holder.maxBall + i < numbers.size()) {
				String rankValue = ranker.getRank(numberParser.getBalls(numbers.get(i)), i + 1, Holder.maxBall).toString();
				rankValues.add(rankValue);
				// The computed indexes form a prefix, so ranks.get(k) belongs to numbers.get(k).
				// ranks is shorter than rankValues by the number of placeholder rows.
				ranks.add(factory.create(rankValue, pickType));
			}
			else {
				rankValues.add("---");
			}
		}
	}
	
	@Override
	public int getCount() {
		return numbers.size();
	}
	
	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.row_rank_back_test, null);
		}
		TextView date = (TextView)convertView.findViewById(R.id.date);
		TextView number = (TextView)convertView.findViewById(R.id.number);
		TextView rank = (TextView)convertView.findViewById(R.id.rank);
		date.setText(dates.get(position));
		number.setText("Number: " + numbers.get(position));
		rank.setText(rankValues.get(position));
		return convertView;
	}
	
	public ArrayList<Rank> getRanks() {
		return ranks;
	}
	
	public List<String> getRankValues() {
		return rankValues;
	}
}
