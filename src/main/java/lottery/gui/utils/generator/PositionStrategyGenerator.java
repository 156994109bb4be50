/*
 * Converts two lists of strings into draw items through DrawItemConverter and the given factory,
 * then groups the draws by where each top item's values sit inside them. generate walks the draws
 * in list order. For each top item a draw contains, getPositions finds the draw index of each of
 * the top item's values, and formatPositions joins those indexes into a key such as "2 & 0". Draws
 * that give the same key share one AppearancePastDrawInfo, which receives each matching draw index
 * through update.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.factory.MillsItemFactory;

public class PositionStrategyGenerator<E extends DrawItem> {

    private List<E> topNumbers;
    private List<E> numbers;

    public PositionStrategyGenerator(List<String> topNumberStrings, List<String> numberStrings, MillsItemFactory<E> factory) {
        DrawItemConverter<E> numberConverter = new DrawItemConverter<>(factory);
        this.topNumbers = numberConverter.convertToDrawNumber(topNumberStrings);
        this.numbers = numberConverter.convertToDrawNumber(numberStrings);
    }

    public List<AppearancePastDrawInfo> generate() {
        List<AppearancePastDrawInfo> result = new ArrayList<>();
        // The loop index i, not the draw itself, is what update records, so the order of
        // numberStrings decides the reported indexes.
        for (int i = 0; i < numbers.size(); i++) {
            E number = numbers.get(i);
            for (E topNumber : topNumbers) {
                // One draw can contain several top items. It then updates several entries, or the
                // same entry more than once when two top items give the same key.
                if (number.contains(topNumber)) {
                    List<Integer> positions = getPositions(number, topNumber);
                    String positionRepresentation = formatPositions(positions);
                    boolean newNumber = true;
                    // Entries are found by a linear scan over their key strings, which keeps them
                    // in order of first appearance.
                    for (AppearancePastDrawInfo existingNumber : result) {
                        if (existingNumber.number.equals(positionRepresentation)) {
                            existingNumber.update(i);
                            newNumber = false;
                            break;
                        }
                    }
                    if (newNumber) {
                        AppearancePastDrawInfo newPositionInfo = new AppearancePastDrawInfo(positionRepresentation);
                        newPositionInfo.update(i);
                        result.add(newPositionInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A top value missing from the draw adds nothing, and a value that repeats in the draw maps to
     * its first index. For draw values [3, 1, 4] and top values [4, 3] the result is [2, 0].
     */
    private List<Integer> getPositions(DrawItem drawNumber, DrawItem topDrawNumber) {
        List<Integer> positions = new ArrayList<>();
        for (int value : topDrawNumber.getValues()) {
            for (int position = 0; position < drawNumber.getValues().length; position++) {
                if (value == drawNumber.getValues()[position]) {
                    positions.add(position);
                    break;
                }
            }
        }
        return positions;
    }


    /**
     * Keeps the positions in the order given, so [2, 0] becomes "2 & 0", not "0 & 2".
     */
    private String formatPositions(List<Integer> positions) {
        StringBuilder sb = new StringBuilder();
        boolean firstPosition = true;
        for (Integer position : positions) {
            if (firstPosition) {
                firstPosition = false;
            } else {
                sb.append(" & ");
            }
            sb.append(position);
        }
        return sb.toString();
    }

}
