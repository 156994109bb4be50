/*
 * Back-tests straight numbers by converting each input to a box draw number and matching it
 * against the history, which the constructor converts once. This gives one row per input, and the
 * getters then price a flat wager against those rows.
 */
package lottery.gui.adapter.backtest;

import android.content.Context;

import java.util.List;

import lottery.engine.entity.DrawGain;
import lottery.engine.entity.Game;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxDrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class NumberBackTestAdapter extends BackTestResultAdapter {

    private List<BoxDrawNumber> boxDrawNumbers;
    private DrawItemConverter<BoxDrawNumber> converter = new DrawItemConverter<>(new MillsBoxDrawNumberFactory());
    private static double WAGER = 0.25;

    public NumberBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context, numbers, inputNumbers, pickType);
        // The whole history is converted once here, so each add reuses boxDrawNumbers instead of
        // converting it again.
        boxDrawNumbers = converter.convertToDrawNumber(numbers, pickType);
        addAll();
    }

    public List<PastDrawInfo> getPastDrawInfos() {
        return pastDrawInfos;
    }

    @Override
    public void add(String input) {
        BoxDrawNumber drawNumber = converter.convertToDrawNumber(input, pickType);
        PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(drawNumber, boxDrawNumbers, false);
        pastDrawInfos.add(pastDrawInfo);
        total += pastDrawInfo.totalAppeared;
    }

    /**
     * Position indexes the rows, not inputNumbers, because inputs that failed in addAll have no
     * row. Example: totalAppeared 4 and a Game.getBox value of 40 give wagered 1.0 and won 40.0.
     */
    public DrawGain getWagerPotential(int position) {
        double box = Game.getBox(getPastDrawInfos().get(position).number, pickType);
        double wagered = WAGER * getPastDrawInfos().get(position).totalAppeared;
        double won = WAGER * box * getPastDrawInfos().get(position).totalAppeared;
        return new DrawGain(wagered, won);
    }

    public DrawGain getTotalWagerPotential() {
        double totalWon = 0;
        for (int i = 0; i < getPastDrawInfos().size(); i++) {
            totalWon += getWagerPotential(i).getWon();
        }
        // This stake counts every row on every draw, not just the hits: 100 draws and 3 rows give
        // 0.25 * 100 * 3 = 75.0, while won is the sum of the per-row won values.
        return new DrawGain(WAGER * numbers.size() * getPastDrawInfos().size(), totalWon);
    }
}
