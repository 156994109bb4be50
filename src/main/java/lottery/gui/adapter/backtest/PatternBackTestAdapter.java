/*
 * Back-tests digit patterns by comparing each input with every past draw through Pattern's pick 3
 * or pick 4 checks. For each check it counts the matches, records the first matching index and
 * collects each match with its date. A pick 3 input gives one row, and any other pick type gives
 * two rows, one per pick 4 check. Rows in pastDrawInfos and entries in infos are appended in step,
 * so getExtraPatternInfo(position) describes the row at the same position.
 */
package lottery.gui.adapter.backtest;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.Pattern;
import lottery.engine.enums.PickType;

public class PatternBackTestAdapter extends BackTestResultAdapter {

    /**
     * Parallel to numbers: dates.get(i) is the date of numbers.get(i), so it needs at least as
     * many entries as numbers.
     */
    private ArrayList<String> dates;
    private ArrayList<ExtraPatternInfo> infos;

    public PatternBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType, ArrayList<String> dates) {
        super(context, numbers, inputNumbers, pickType);
        this.dates = dates;
        // Both fields are set before addAll because add reads dates and appends to infos.
        this.infos = new ArrayList<>();
        addAll();
    }

    @Override
    public void add(String input) {

        if (pickType == PickType.pick3) {
            ExtraPatternInfo patternInfo = new ExtraPatternInfo(input);

            int totalAppeared = 0;
            // Stays -1 when no draw matches; otherwise it holds the index in numbers of the first
            // matching draw.
            int firstAppearance = -1;

            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i);
                if (Pattern.isSamePatternPick3(number, input)) {
                    totalAppeared++;
                    if (firstAppearance == -1) firstAppearance = i;
                    patternInfo.add(number, dates.get(i));
                }

            }

            infos.add(patternInfo);
            pastDrawInfos.add(new PastDrawInfo(input, totalAppeared, firstAppearance));
            total += totalAppeared;

        } else {
            ExtraPatternInfo pattern1Info = new ExtraPatternInfo(input + " Pattern 1");
            ExtraPatternInfo pattern2Info = new ExtraPatternInfo(input + " Pattern 2");

            int totalAppeared1 = 0;
            int firstAppearance1 = -1;

            int totalAppeared2 = 0;
            int firstAppearance2 = -1;

            for (int i = 0; i < numbers.size(); i++) {
                String number = numbers.get(i);
                if (Pattern.isSamePattern1Pick4(number, input)) {
                    totalAppeared1++;
                    if (firstAppearance1 == -1) firstAppearance1 = i;
                    pattern1Info.add(number, dates.get(i));
                }
                if (Pattern.isSamePattern2Pick4(number, input)) {
                    totalAppeared2++;
                    if (firstAppearance2 == -1) firstAppearance2 = i;
                    pattern2Info.add(number, dates.get(i));
                }
            }

            infos.add(pattern1Info);
            infos.add(pattern2Info);
            pastDrawInfos.add(new PastDrawInfo(input + " P1", totalAppeared1, firstAppearance1));
            pastDrawInfos.add(new PastDrawInfo(input + " P2", totalAppeared2, firstAppearance2));
            // A draw that matches both patterns counts twice toward total, once for each row.
            total += totalAppeared1 + totalAppeared2;
        }

    }

    public ExtraPatternInfo getExtraPatternInfo(int position) {
        return infos.get(position);
    }

    /**
     * Holds one row's matching draws as display lines; add stores the number, a comma, a tab and
     * then the date.
     */
    public class ExtraPatternInfo {
        public List<CharSequence> items;
        public String patternName;

        public ExtraPatternInfo(String patternName) {
            this.patternName = patternName;
            this.items = new ArrayList<>();
        }

        public void add(String number, String date) {
            items.add(String.format("%s,\t%s", number, date));
        }
    }
}
