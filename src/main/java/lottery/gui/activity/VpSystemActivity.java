/*
 * Supplies the plain VP variant of the VP system screen. VpSystemBaseActivity lays everything out,
 * and this class provides generateVpNumbers both for the shown list and, through the callable, for
 * the straight and box next-appearance statistics. Because its title differs from the doubles
 * title, the base class shows the wheeling digits for it.
 */
package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.VpNumberGenerator;

public class VpSystemActivity extends VpSystemBaseActivity {

	/**
	 * Lets NextAppearanceStatGenerator rebuild VP numbers from each list of past numbers it is
	 * given, keeping the statistics consistent with getVpNumbers.
	 */
	private NextAppearanceStatGenerator.NextAppearanceStatCallable nextAppearanceStatCallable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
		
		@Override
		public List<String> call(List<String> lastOneYearNumbers, PickType pickType) {
			return new VpNumberGenerator(lastOneYearNumbers,
					pickType).generateVpNumbers();
		}
	};

	
	@Override
	protected String getName() {
		return getString(R.string.title_activity_vp_system);
	}

	@Override
	public ArrayList<String> getVpNumbers() {
		// subList needs at least Limit.skip.getNoOfDays() draws from the listener, or it throws
		// IndexOutOfBoundsException.
		return new VpNumberGenerator(listener.getNumbers().subList(0,
				Limit.skip.getNoOfDays()), pickType).generateVpNumbers();
	}

	@Override
	public NextAppearanceStatGenerator.DetailedStat getVpStraightPastDrawInfo() {
		return new NextAppearanceStatGenerator()
				.getNextAppearanceStats(listener.getNumbers(), Limit.skip.getNoOfDays(), pickType, false, nextAppearanceStatCallable);
	}
	
	@Override
	public NextAppearanceStatGenerator.DetailedStat getVpBoxPastDrawInfo() {
		// The true flag is the only difference from the straight call; the base class shows this
		// result under the Box header.
		return new NextAppearanceStatGenerator()
		.getNextAppearanceStats(listener.getNumbers(), Limit.skip.getNoOfDays(), pickType, true, nextAppearanceStatCallable);
	}
}
