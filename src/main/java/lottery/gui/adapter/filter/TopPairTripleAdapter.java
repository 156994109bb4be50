/*
 * Builds ranked sub-combinations of past draws: pairs for pick 3 and triples for other pick types.
 * It sorts them by PastDrawInfo's natural order and keeps those tied to some system number, either
 * by common digits or as a substring.
 */
package lottery.gui.adapter.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.factory.MillsDrawNumberFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class TopPairTripleAdapter extends TopCombinationAdapter {

    public TopPairTripleAdapter(Context context, ArrayList<String> numbers, ArrayList<String> system_numbers, PickType pickType, boolean matchDigitBool) {
        super(context, numbers, system_numbers, pickType, matchDigitBool);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, ArrayList<String> system_numbers, boolean matchDigitBool) {
        // Uses the box factory when matchDigitBool is set and the straight factory otherwise; the
        // cast gives the conditional a single factory type. pickType is already set by the
        // superclass constructor before generate runs.
        List<PastDrawInfo> topPairs = MillsPastDrawInfoGenerator.generatePastDrawInfos(numbers, pickType == PickType.pick3 ? 2 : 3, (MillsItemFactory<? extends DrawNumber>) (matchDigitBool ? new MillsBoxDrawNumberFactory() : new MillsDrawNumberFactory()), pickType);
        Collections.sort(topPairs);
        ArrayList<PastDrawInfo> data = new ArrayList<>(topPairs);
        ArrayList<PastDrawInfo> filteredList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            PastDrawInfo pastDrawInfo = data.get(i);
            if (pastDrawInfo == null) continue;

            String number = pastDrawInfo.number;

            if (matchDigitBool) {
                for (int j = 0; j < system_numbers.size(); j++) {
                    DigitMatcher matcher = new DigitMatcher(number, system_numbers.get(j));
                    int numOfCommonDigits = matcher.getNumberOfCommonDigits();
                    // A combination stays when its common-digit count reaches one less than the
                    // pick count, for example at least 2 when getNoOfPicks returns 3.
                    if (numOfCommonDigits >= pickType.getNoOfPicks() - 1) {
                        filteredList.add(pastDrawInfo);
                        break;
                    }
                }
            } else {
                for (int j = 0; j < system_numbers.size(); j++) {
                    // The substring test keeps digit order: the pair "12" is kept for the system
                    // number "3124", but the pair "21" is not.
                    if (system_numbers.get(j).contains(number)) {
                        filteredList.add(pastDrawInfo);
                        break;
                    }
                }
            }
        }

        return filteredList;
    }

}
