/*
 * Produces every number that differs from a given number in exactly one digit position, by moving
 * each position through the other nine digits.
 */
package lottery.engine.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MostProbablePatternGenerator {
    private int[] number;

    public MostProbablePatternGenerator(String number) {
        this.number = new MillsNumberRankParserOld().getBalls(number);
    }

    /**
     * One list of nine variants per position, so a three-digit input gives 27 strings.
     */
    public List<String> generateNumbers() {
        List<String> numbers = new ArrayList<>();

        for (int i = 0; i < number.length; i++) {
            numbers.addAll(generateNumbers(i));
        }

        return numbers;
    }

    private List<String> generateNumbers(int point) {
        List<String> numbers = new ArrayList<>();

        // Ten increments mod 10 return the digit to its start, so the next position begins from
        // the original number. Skipping i == 0 keeps the original out. For a digit 4, this adds 5,
        // 6, 7, 8, 9, 0, 1, 2, 3.
        for (int i = 0; i < 10; i++) {
            if (i != 0) {
                numbers.add(new MillsNumberRankParserOld().toNumber(this.number));
            }

            this.number[point] = (this.number[point] + 1) % 10;
        }

        return numbers;
    }
}
