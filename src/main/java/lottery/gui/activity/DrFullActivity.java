/*
 * Full D.R system screen. getDrCombos takes the first Limit.skip.getNoOfDays() numbers, asks
 * MostProbableNumberGenerator for one number and expands it with
 * DrGenerator.generateFullDrNumbers. The next-appearance callable repeats those steps on whatever
 * list it is handed.
 */
package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.DrGenerator;

public class DrFullActivity extends DrSystemActivity {
    @Override
    protected String getHelpString() {
        return getString(R.string.helpDrFull)+getString(R.string.helprednumbers);
    }

    @Override
    protected ArrayList<String> getDrCombos(List<String> numbers, PickType pickType) {

        // subList throws if numbers holds fewer entries than Limit.skip.getNoOfDays().
        List<String> mostProbableNos = numbers.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(mostProbableNos, pickType);
        // generate(1) yields the single number the full D.R numbers are built from.
        String pastWinningNumber = mostProbableNumberGenerator.generate(1);
        DrGenerator drGenerator = new DrGenerator();
        return drGenerator.generateFullDrNumbers(pastWinningNumber);
    }

    @Override
    protected String getHeading() {
        return "D. R System";
    }

    @Override
    protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
        return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
            @Override
            public List<String> call(List<String> mostProbableNos, PickType pickType) {
                MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(mostProbableNos, pickType);
                String pastWinningNumber = mostProbableNumberGenerator.generate(1);
                DrGenerator drGenerator = new DrGenerator();
                return drGenerator.generateFullDrNumbers(pastWinningNumber);
            }
        };
    }
}
