/*
 * Lists past-draw matches by number, passing the selected pick type on to
 * MatchedDrawGenerator.generateNumberMatch.
 */
package lottery.gui.activity;

import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.utils.generator.MatchedDrawGenerator;

public class MatchedNumberActivity extends MatchedDrawActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpmatchedraw);
	}


	@Override
	public List<AppearancePastDrawInfo> getPastDrawInfos(List<String> numbers, PickType pickType) {
		return MatchedDrawGenerator.generateNumberMatch(numbers, pickType);
	}

}
