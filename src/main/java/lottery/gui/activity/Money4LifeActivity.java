/*
 * Supplies Money 4 Life combinations to DrSystemActivity: the most probable number is expanded by
 * DrGenerator.generateMoneyNumbers. The same steps run for the display list and for
 * next-appearance statistics.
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

public class Money4LifeActivity extends DrSystemActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpmoneyforlife) + getString(R.string.helprednumbers);
	}

	@Override
	protected ArrayList<String> getDrCombos(List<String> result, PickType pickType) {
		// Uses only the first Limit.skip.getNoOfDays() results; subList throws if result holds
		// fewer entries than that.
		String most = new MostProbableNumberGenerator(result.subList(0, Limit.skip.getNoOfDays()), pickType).generate(0);
		return new DrGenerator().generateMoneyNumbers(most, pickType);
	}

	@Override
	protected String getHeading() {
		return "Money 4 Life";
	}

	@Override
	protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
		return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
			@Override
			public List<String> call(List<String> reducedNumbers, PickType pickType) {
				// Applies the same generation to whatever reduced list the statistics pass in,
				// without the day limit used above.
				String most = new MostProbableNumberGenerator(reducedNumbers, pickType).generate(0);
				return new DrGenerator().generateMoneyNumbers(most, pickType);
			}
		};
	}

}
