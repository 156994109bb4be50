/*
 * Builds lists of candidate number strings from one drawn number: doubled-digit variants,
 * ten-digit extensions, and combinations of all but one digit extended by each digit 0 to 9. The
 * methods keep no state and do not call each other. The last two get their shorter combinations
 * from CombinationGenerator with MillsDrawNumberFactory.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CombinationGenerator;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsDrawNumberFactory;

public class DrGenerator
{
    public ArrayList<String> generateDoubleCombos(String drNumber)
    {
        // Drops the first character. For "0123" the loop works on "123" and returns "1123", "2213"
        // and "3312": each digit in turn is doubled in front of the remaining digits, which keep
        // their order.
        drNumber = drNumber.substring(1);
        ArrayList<String> doubles = new ArrayList<>();

        for (int i = 0; i < drNumber.length(); i++)
        {
            String head = drNumber.substring(0, i);
            String tail = drNumber.substring(i + 1);
            doubles.add(drNumber.charAt(i) + "" + drNumber.charAt(i) + "" + head + tail);
        }

        return doubles;
    }

    public ArrayList<String> generateFullDrNumbers(String drNumber)
    {
        // After dropping the first character it appends each digit 0 to 9, so "0123" gives the ten
        // strings "1230" through "1239".
        drNumber = drNumber.substring(1);
        ArrayList<String> fullDrNumbers = new ArrayList<>();

        for (int i = 0; i <= 9; i++)
        {
            fullDrNumbers.add(drNumber + i + "");
        }

        return fullDrNumbers;
    }

    public ArrayList<String> generateMoneyNumbers(String number, PickType pickType)
    {
        ArrayList<String> moneyNumbers = new ArrayList<>();

        // Combinations are one digit shorter than number, so appending one digit restores the
        // original length.
        CombinationGenerator<DrawNumber> combinationGenerator = new CombinationGenerator<>(number, number.length() - 1, new MillsDrawNumberFactory());
        // Sorted copy of the original; a candidate with the same sorted form uses exactly the same
        // digits.
        String num = StringUtils.sortString(number);

        for (DrawNumber drawNumber : combinationGenerator.getCombinations())
        {
            for (int i = 0; i <= 9; i++)
            {
                String moneyNum = drawNumber.toString() + i;
                // Skip rearrangements of the original number, but keep the number itself
                if (!moneyNum.equals(number) && StringUtils.sortString(moneyNum).equals(num))
                {
                    continue;
                }
                moneyNumbers.add(moneyNum);
            }
        }
        return moneyNumbers;
    }

    public ArrayList<String> generatePaidNumbers(String pickNumber)
    {
        ArrayList<String> freeNumbers = new ArrayList<>();

        CombinationGenerator<DrawNumber> combinationGenerator = new CombinationGenerator<>(pickNumber, pickNumber.length() - 1, new MillsDrawNumberFactory());
        Set<DrawNumber> drawNumbers = combinationGenerator.getCombinations();
        // Collecting strings in a HashSet merges DrawNumbers whose text is equal, so each distinct
        // combination gets its ten extensions once, in no fixed order.
        Set<String> drComboCombos = new HashSet<>();

        for (DrawNumber drawNumber : drawNumbers)
        {
            drComboCombos.add(drawNumber.toString());
        }

        for (String drComboCombo : drComboCombos)
        {
            for (int i = 0; i <= 9; i++)
            {
                freeNumbers.add(drComboCombo + i);
            }
        }

        return freeNumbers;
    }
}
