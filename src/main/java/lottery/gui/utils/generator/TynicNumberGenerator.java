/*
 * Builds candidate numbers by mixing digits that the most probable number contains with digits it
 * lacks. MostProbableNumberGenerator supplies that number, and its characters split 0 to 9 into
 * present and absent digit strings. Every combination of present digits of size pick count minus
 * two is joined with every two-digit combination of absent digits, so each result has as many
 * digits as the pick type.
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

public class TynicNumberGenerator {
    private List<String> textNumbers;
    private PickType pickType;

    public TynicNumberGenerator(List<String> textNumbers, PickType pickType) {
        this.textNumbers = textNumbers;
        this.pickType = pickType;
    }

    public ArrayList<String> generateTynicNumbers() {
        ArrayList<String> numbers = new ArrayList<>();

        String topNumbers = new MostProbableNumberGenerator(textNumbers, pickType).generate(0);

        // marks the digits that occur in the most probable number
        boolean[] inTopNumber = new boolean[10];
        for (char c : topNumbers.toCharArray()) {
            // Any character outside '0' to '9' gives an index outside the array and throws
            // ArrayIndexOutOfBoundsException. A repeated digit only sets the same flag again.
            inTopNumber[c - '0'] = true;
        }

        StringBuilder absent = new StringBuilder();
        StringBuilder present = new StringBuilder();

        final int BALL_COUNT = 10;
        for (int i = 0; i < BALL_COUNT; i++) {
            if (!inTopNumber[i]) {
                absent.append(i);
            } else {
                present.append(i);
            }
        }

        // Pick 4 with exactly one distinct present digit returns an empty list before any
        // combinations are built.
        if (present.length() == 1 && pickType == PickType.pick4) {
            return new ArrayList<>();
        }

        // The size is one present digit for pick 3 and two for pick 4, and two absent digits are
        // added to each.
        Set<BoxDrawNumber> permutations = (new CombinationGenerator<BoxDrawNumber>(present.toString(), pickType.getNoOfPicks() - 2, false, new BoxDrawNumberFactory())).getCombinations();
        Set<BoxDrawNumber> absentsPermutation = (new CombinationGenerator<BoxDrawNumber>(absent.toString(), 2, false, new BoxDrawNumberFactory())).getCombinations();

        // Every present combination is paired with every absent pair, so the output size is the
        // product of the two set sizes. The order depends on the sets' iteration order.
        for (BoxDrawNumber per : permutations) {
            for (BoxDrawNumber a : absentsPermutation) {
                String sum = per.toString() + a.toString();
                numbers.add(sum);
            }
        }

        return numbers;
    }
}
