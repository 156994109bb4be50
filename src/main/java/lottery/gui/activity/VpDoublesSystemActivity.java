/*
 * Supplies the doubles variant of the VP system screen. VpSystemBaseActivity drives the display,
 * and this class plugs in generateVpDoubleNumbers for the shown list and, through the callable,
 * for the straight and box past-draw statistics. Its title also makes the base class hide the
 * wheeling-number row.
 */
package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.VpNumberGenerator;

public class VpDoublesSystemActivity extends VpSystemBaseActivity {

	/**
	 * Given to NextAppearanceStatGenerator, so the statistics are computed with the same doubles
	 * generation that getVpNumbers uses.
	 */
	private NextAppearanceStatGenerator.NextAppearanceStatCallable nextAppearanceStatCallable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
		@Override
		public List<String> call(List<String> lastOneYearNumbers,
				PickType pickType) {
			return new VpNumberGenerator(lastOneYearNumbers, pickType)
					.generateVpDoubleNumbers();
		}
	};
	
	@Override
	protected String getName() {
		return getString(R.string.title_activity_vp_doubles_system);
	}

	@Override
	public ArrayList<String> getVpNumbers() {
		// The window is the first Limit.skip.getNoOfDays() draws, the same count passed to both
		// statistics calls.
		return new VpNumberGenerator(listener.getNumbers().subList(0,
				Limit.skip.getNoOfDays()), pickType).generateVpDoubleNumbers();
	}

	@Override
	public NextAppearanceStatGenerator.DetailedStat getVpStraightPastDrawInfo() {
		// This differs from getVpBoxPastDrawInfo only by the false flag; the base class labels
		// this result Straight.
		return new NextAppearanceStatGenerator()
				.getNextAppearanceStats(listener.getNumbers(),
						Limit.skip.getNoOfDays(), pickType, false,
						nextAppearanceStatCallable);
	}
	
	@Override
	public NextAppearanceStatGenerator.DetailedStat getVpBoxPastDrawInfo() {
		return new NextAppearanceStatGenerator()
		.getNextAppearanceStats(listener.getNumbers(), Limit.skip.getNoOfDays(), pickType, true, nextAppearanceStatCallable);

	}
}
