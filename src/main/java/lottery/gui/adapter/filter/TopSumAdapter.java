/*
 * For each getSum value, counts the past draws that share all their digits with some system
 * number, recording the hit count and the first draw index. It returns these as rows sorted by
 * PastDrawInfo's natural order.
 */
package lottery.gui.adapter.filter;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class TopSumAdapter extends TopCombinationAdapter {

    public TopSumAdapter(Context context, ArrayList<String> numbers, ArrayList<String> system_numbers, PickType pickType) {
        // Always passes true, and this adapter's generate never reads matchDigitBool.
        super(context, numbers, system_numbers, pickType, true);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, ArrayList<String> system_numbers, boolean matchDigitBool) {

        // sum -> (appearance count, index of first appearance)
        SparseArray<Pair<Integer, Integer>> sumInfoMap = new SparseArray<>();
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            for (int j = 0; j < system_numbers.size(); j++) {
                DigitMatcher matcher = new DigitMatcher(number, system_numbers.get(j));
                if (matcher.getNumberOfCommonDigits() == number.length()) {
                    int sum = MillsNumberRankParserOld.getSum(number);
                    Pair<Integer, Integer> pair = sumInfoMap.get(sum);
                    if (pair != null) {
                        sumInfoMap.put(sum, new Pair<>(pair.first + 1, pair.second));
                    } else {
                        // Draws are scanned in index order, so the first insert holds the earliest
                        // index; matching draws at 0 and 3 with the same sum end as (2, 0).
                        sumInfoMap.put(sum, new Pair<>(1, i));
                    }
                    // break counts a draw once, even when several system numbers match it.
                    break;
                }
            }
        }

        ArrayList<PastDrawInfo> sumArr = new ArrayList<>();
        // SparseArray gives its keys in ascending order, and each entry becomes a row holding the
        // sum's text, its count and its first index.
        for (int i = 0; i < sumInfoMap.size(); i++) {
            sumArr.add(new PastDrawInfo(String.valueOf(sumInfoMap.keyAt(i)), sumInfoMap.get(sumInfoMap.keyAt(i)).first, sumInfoMap.get(sumInfoMap.keyAt(i)).second));
        }
        Collections.sort(sumArr);
        return sumArr;
    }
}
