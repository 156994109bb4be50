/*
 * Groups the input strings by the sum that MillsNumberRankParserOld.getSum gives for each one. It
 * counts how many strings share each sum and records the index of the first string with it, then
 * sorts the resulting rows.
 */
package lottery.gui.adapter.topcombo;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class TopSumAdapter extends TopCombinationAdapter {

    public TopSumAdapter(Context context, ArrayList<String> numbers, PickType pickType) {
        // Always passes true for the box flag, and generate here ignores that flag.
        super(context, numbers, pickType, true);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, boolean isBox) {
        SparseArray<Pair<Integer, Integer>> freqSparseArray = new SparseArray<>();
        for (int i = 0; i < numbers.size(); i++) {
            String currentNumber = numbers.get(i);
            int sum = MillsNumberRankParserOld.getSum(currentNumber);
            // Each pair holds (count, index of first occurrence) for one sum.
            Pair<Integer, Integer> currentPair = freqSparseArray.get(sum);

            if (currentPair != null) {
                // android.util.Pair is immutable, so a new pair replaces the old one with the
                // count raised by one and the first index unchanged. For example, if strings 0 and
                // 2 share sum s, then s ends as (2, 0).
                freqSparseArray.put(sum, new Pair(currentPair.first + 1, currentPair.second));
            } else {
                freqSparseArray.put(sum, new Pair(1, i));
            }
        }
        ArrayList<PastDrawInfo> pastDrawInfos = new ArrayList<>();

        // SparseArray gives its keys in ascending order. The sort below then reorders the rows by
        // PastDrawInfo's natural order.
        for(int i = 0; i < freqSparseArray.size(); i++){
            int current = freqSparseArray.keyAt(i);
            // Each row's number is the sum as text, followed by its count and the index where that
            // sum first appeared.
            pastDrawInfos.add(new PastDrawInfo(String.valueOf(current), freqSparseArray.get(current).first, freqSparseArray.get(current).second));
        }

        Collections.sort(pastDrawInfos);
        return pastDrawInfos;
    }
}
