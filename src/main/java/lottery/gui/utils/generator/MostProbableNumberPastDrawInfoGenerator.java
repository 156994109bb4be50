/*
 * Scores how well a prediction built from a sliding window of draws matches the draw just before
 * that window, and tallies the hits by how many digits matched. Each generate call builds fresh
 * tally entries over the draw list held since construction.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;

public class MostProbableNumberPastDrawInfoGenerator {
  private List<String> numbers;
  private int step;
  private PickType pickType;

  public MostProbableNumberPastDrawInfoGenerator(List<String> numbers, int step, PickType pickType) {
    this.numbers = new ArrayList<>(numbers);
    this.step = step;
    this.pickType = pickType;
    // The list stored here is the same one passed to sortStringList, so the order used by generate
    // is the order left after that call. It is a copy, so the caller's draws keep their digit order.
    StringUtils.sortStringList(this.numbers);
  }

  public MostProbableNumberPastDrawInfoGenerator(List<String> numbers, PickType pickType) {
    this(numbers, Limit.skip.getNoOfDays(), pickType);
  }

  public List<AppearancePastDrawInfo> generateSinglePastDrawInfo() {
    return generate(0);
  }

  public List<AppearancePastDrawInfo> generateDoublePastDrawInfo() {
    return generate(1);
  }

  public List<AppearancePastDrawInfo> generate(int position) {
    int n = pickType.getNoOfPicks();
    AppearancePastDrawInfo array[] = new AppearancePastDrawInfo[n];
    for (int i = 1; i <= n; i++) {
      array[i - 1] = new AppearancePastDrawInfo(i + " digit" + Utils.getPrural(i));
    }

    // Each pass predicts from the step draws at indices i to i+step-1 and checks the draw at i-1.
    // With step 3 and five draws, i is 1 then 2. With no more draws than step, the loop never runs
    // and the entries come back untouched.
    for (int i = 1; i <= numbers.size() - step; i++) {
      String mostProbableNumber = new MostProbableNumberGenerator(numbers.subList(i, i + step), pickType)
          .generate(position);
      int matches = new DigitMatcher(mostProbableNumber, numbers.get(i - 1)).getNumberOfCommonDigits();
      // A draw matching m digits is passed to the first m entries, so entry j-1 collects draws
      // matched on at least j digits. The j <= n bound keeps indexing inside the array.
      for (int j = 1; j <= matches && j <= n; j++) {
        array[j - 1].update(i - 1);
      }
    }

    return Arrays.asList(array);
  }
}
