/*
 * Lists past numbers from the appearance generator and keeps those that match some system number,
 * either by having all their digits in common or by exact text. The kept numbers stay in the
 * generator's order.
 */
package lottery.gui.adapter.filter;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class TopNumberAdapter extends TopCombinationAdapter {
    public TopNumberAdapter(Context context, ArrayList<String> numbers, ArrayList<String> system_numbers, PickType pickType, boolean matchDigitBool) {
        super(context, numbers, system_numbers, pickType, matchDigitBool);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, ArrayList<String> system_numbers, boolean matchDigitBool) {
        ArrayList<AppearancePastDrawInfo> topNumberData = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(numbers, matchDigitBool);
        ArrayList<PastDrawInfo> data = new ArrayList<>();
        ArrayList<PastDrawInfo> filteredList = new ArrayList<>();
        // Copies into a list of the base type, because an ArrayList of the subtype cannot be
        // returned as an ArrayList of PastDrawInfo.
        for (PastDrawInfo topNumber : topNumberData)
            data.add(topNumber);
        for (int i = 0; i < data.size(); i++) {
            PastDrawInfo pastDrawInfo = data.get(i);
            if (pastDrawInfo == null) continue;

            String number = pastDrawInfo.number;

            if (matchDigitBool) {
                for (int j = 0; j < system_numbers.size(); j++) {
                    DigitMatcher matcher = new DigitMatcher(number, system_numbers.get(j));
                    int numOfCommonDigits = matcher.getNumberOfCommonDigits();
                    // A number is kept when its common-digit count reaches its full length, for
                    // example 3 for a three-character number.
                    if (numOfCommonDigits == number.length()) {
                        filteredList.add(pastDrawInfo);
                        // break adds each row at most once, even if several system numbers match
                        // it.
                        break;
                    }
                }
            } else {
                for (int j = 0; j < system_numbers.size(); j++) {
                    // Without digit matching, the comparison is on the whole string and ignores
                    // letter case.
                    if (number.equalsIgnoreCase(system_numbers.get(j))) {
                        filteredList.add(pastDrawInfo);
                        break;
                    }
                }
            }
        }

        return filteredList;
    }
}
