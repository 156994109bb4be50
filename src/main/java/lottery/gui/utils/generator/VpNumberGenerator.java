/*
 * Builds candidate numbers from only the digits that the most-probable-number generator did not
 * pick. generateVpNumbers(isDouble) collects the digits 0–9 missing from that result, asks
 * CombinationGenerator for every box combination of them, and turns each into a string. The double
 * variant uses one pick fewer and puts each combination's first value in front again, so every
 * result keeps the full pick length.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lottery.engine.entity.drawitem.BoxDrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CombinationGenerator;
import lottery.engine.utils.factory.BoxDrawNumberFactory;
import lottery.engine.utils.generator.MostProbableNumberGenerator;

public class VpNumberGenerator {

    private List<String> numbers;
    private PickType pickType;

    public VpNumberGenerator(List<String> numbers, PickType pickType) {
        this.numbers = numbers;
        this.pickType = pickType;
    }

    public ArrayList<String> generateVpNumbers() {
        return generateVpNumbers(false);
    }

    public ArrayList<String> generateVpDoubleNumbers() {
        return generateVpNumbers(true);
    }

    public ArrayList<String> generateVpNumbers(boolean isDouble) {
        String mostProbableDigits = new MostProbableNumberGenerator(numbers, pickType).generate(0);

        // Indexed by digit value; a digit repeated in the most-probable string just sets its flag
        // again.
        boolean[] isDigitUsed = new boolean[10];
        for (Character c : mostProbableDigits.toCharArray()) {
            isDigitUsed[c - '0'] = true;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            if (!isDigitUsed[i])
                sb.append(i);
        }

        // Example: for three picks and most-probable digits "123", the remaining seven digits
        // "0456789" are combined three at a time, or two at a time in double mode.
        int noOfPicks = isDouble ? (pickType.getNoOfPicks() - 1) : pickType.getNoOfPicks();
        Set<BoxDrawNumber> combinations = new CombinationGenerator<BoxDrawNumber>(sb.toString(), noOfPicks, false, new BoxDrawNumberFactory()).getCombinations();
        ArrayList<String> result = new ArrayList<>();
        for (BoxDrawNumber combination : combinations) {
            String prefix = "";
            if (isDouble)
                prefix += combination.getValues()[0];
            result.add(prefix + combination.toString());
        }

        return result;
    }
}
