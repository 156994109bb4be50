/*
 * Back-tests digit sums by parsing each input as a target sum and counting the past draws whose
 * digits add up to it. This gives one row per input with its hit count and first matching index.
 */
package lottery.gui.adapter.backtest;

import android.content.Context;

import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;

public class SumBackTestAdapter extends BackTestResultAdapter {

    public SumBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context, numbers, inputNumbers, pickType);
        addAll();
    }

    @Override
    public void add(String input) {
        // An input that is not an integer throws here, and addAll skips it, so it gets no row.
        int sum = Integer.parseInt(input);
        int totalAppeared = 0;
        int firstAppearance = -1;

        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            int numberSum = 0;
            for (int j = 0; j < number.length(); j++) {
                char c = number.charAt(j);
                // Gets the digit's value from its character; for example, "472" sums to 4 + 7 + 2
                // = 13.
                int num = c - '0';
                numberSum += num;
            }
            if (numberSum == sum) {
                totalAppeared++;
                if (firstAppearance == -1)
                    firstAppearance = i;
            }
        }
        pastDrawInfos.add(new PastDrawInfo(input, totalAppeared, firstAppearance));
        total += totalAppeared;
    }
}
