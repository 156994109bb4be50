/*
 * Runs the Dr system screen as "Paid 4 Life", with combos built from a single most-probable
 * number. getDrCombos trims the numbers to the first Limit.skip.getNoOfDays() entries, asks
 * MostProbableNumberGenerator for its result with argument 1 and expands it through
 * DrGenerator.generatePaidNumbers. The callable for next-appearance statistics runs the same two
 * steps on whatever list it receives, without the trim.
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

public class Paid4LifeActivity extends DrSystemActivity
{

	@Override
	protected String getHeading() {
		return "Paid 4 Life";
	}

	@Override
	protected String getHelpString() {
		// The two help resources are simply concatenated.
		return getString(R.string.helppaidforlife) + getString(R.string.helprednumbers);
	}

	@Override
	protected ArrayList<String> getDrCombos(List<String> numbers, PickType pickType) 
	{
		// subList throws when numbers has fewer entries than Limit.skip.getNoOfDays().
		List<String> doNumbers = numbers.subList(0, Limit.skip.getNoOfDays());
		
		MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(doNumbers, pickType);
		String most_probable = mostProbableNumberGenerator.generate(1);

		return new DrGenerator().generatePaidNumbers(most_probable);
	}

	@Override
	protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
		// The same steps as getDrCombos, but on the full list passed in, so the statistics
		// generator decides how many numbers are used.
		return new NextAppearanceStatGenerator.NextAppearanceStatCallable() 
		{

			@Override
			public List<String> call(List<String> numbers,
					PickType pickType) 
			{
				String most_probable = new MostProbableNumberGenerator(numbers, pickType).generate(1);
				return new DrGenerator().generatePaidNumbers(most_probable);
			}
			
		};
	}

		
}
