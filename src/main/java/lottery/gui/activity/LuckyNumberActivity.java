/*
 * Lucky-number list built on the Top34 screen: each top number gets two or more digits derived
 * from its own value and position. Statistics compare those results with every loaded draw.
 */
package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.PastDrawInfoGenerator;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.gui.R;

public class LuckyNumberActivity extends Top34Activity {

	@Override
	protected String getListTitle() {
		return pickType.getName() + " Lucky Numbers";
	}

	@Override
	public ArrayList<PastDrawInfo> getStatistics() {
		DrawItemConverter converter = new DrawItemConverter(new MillsBoxDrawNumberFactory());
		List list = converter.convertToDrawNumber(result, this.pickType);
		List list1 = converter.convertToDrawNumber(listener.getNumbers(), this.pickType);
		return new ArrayList(PastDrawInfoGenerator.generatePastDrawInfos(list, list1));
	}

	protected List<String> appendDigits() {
		List<String> numbers = new ArrayList();
		// Calls the superclass version on purpose, so this class's override returning 0 does not
		// set the digit count here.
		int ld = super.getUserInputDigits();

		for (int i = 0; i < this.topNumbers.size(); ++i) {
			String top34 = this.topNumbers.get(i);
			// Multiplies the number by its position plus seven, adds three and keeps the remainder
			// modulo 10^ld. For example, top number "34" at index 0 with ld = 2 gives 34*7+3 =
			// 241, so 41, producing "3441". %02d pads to two digits but does not cut off longer
			// values.
			int luckyNumber = (Integer.parseInt(top34) * (i + 7) + 3) % (int) Math.pow(10.0, (double) ld);
			numbers.add(top34 + String.format("%02d", luckyNumber));
		}

		return numbers;
	}

	protected String getHelpString() {
		return this.getString(R.string.helpLuckyNumber);
	}

	protected int getNoOfDrawsToConsiderForStatistics() {
		return this.listener.getNumbers().size();
	}

	protected boolean doubleEnabled() {
		return false;
	}

	protected int getUserInputDigits() {
		return 0;
	}
}
