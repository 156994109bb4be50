/*
 * Lists past-draw matches by sum through MatchedDrawGenerator.generateSumMatch; the pick type is
 * received but not passed on.
 */
package lottery.gui.activity;

import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.utils.generator.MatchedDrawGenerator;

public class MatchedSumActivity extends MatchedDrawActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpmatchedsum);
	}

	@Override
	public List<AppearancePastDrawInfo> getPastDrawInfos(List<String> numbers, PickType pickType) {
		return MatchedDrawGenerator.generateSumMatch(numbers);
	}

}
