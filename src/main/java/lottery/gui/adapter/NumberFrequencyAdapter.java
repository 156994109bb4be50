/*
 * Ranks the balls of the given draws with MillsBallRankGenerator once, in the constructor. Each
 * BallRank is shown as a row of position, ball, frequency and percentage. The ranks are fixed
 * after construction, so a new draw list needs a new adapter. getNumberRanks returns the same list
 * the rows are built from.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.R;

public class NumberFrequencyAdapter extends BaseAdapter {

    private List<BallRank> numberRanks;
    private LayoutInflater inflater;

    public NumberFrequencyAdapter(Context context, List<String> draws, PickType type) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MillsBallRankGenerator generator = new MillsBallRankGenerator(type, draws);
        this.numberRanks = generator.getBallRanks();
    }

    @Override
    public int getCount() {
        return numberRanks.size();
    }

    @Override
    public Object getItem(int i) {
        return numberRanks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.row_number_frequency, null);
        }

        TextView row = (TextView) view.findViewById(R.id.rank);
        TextView number = (TextView) view.findViewById(R.id.number);
        TextView frequency = (TextView) view.findViewById(R.id.frequency);
        TextView frequencyP = (TextView) view.findViewById(R.id.frequencyP);

        final BallRank ballRank = numberRanks.get(i);
        // %2d pads to a width of two, so rank 7 shows " 7" and one- and two-digit values line up.
        // The getters below must return integer types, or the format call throws.
        row.setText(String.format("%2d", (i + 1)));
        number.setText(String.format("%2d", ballRank.getBall()));
        frequency.setText(String.format("%2d", ballRank.getFrequency()));
        // The percent sign is appended after formatting, so 5 becomes " 5%".
        frequencyP.setText(String.format("%2d", ballRank.getFrequencyPercentage()) + "%");

        return view;
    }

    public List<BallRank> getNumberRanks() {
        return this.numberRanks;
    }

}
