/*
 * Computes "super hot" top numbers for a TopSubNumberActivity, using the inherited pickType,
 * listener, topNumbers and topNumbersCalculated. load ranks each draw that has Holder.maxBall
 * later draws against those draws and turns the ranks into box ranks. It then takes the two-digit
 * sub-rank pattern that PastDrawInfo ordering puts first and varies its first position from 1 to
 * the pick count. Each resulting rank is converted back into a number using ball ranks from the
 * Limit.ten-limited draw list. On pick3 a cash system section is added, which sends these top
 * numbers on to CashSystemActivity.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.RankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;

import org.apache.commons.lang3.StringUtils;

public class SuperHotActivity extends TopSubNumberActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only pick3 inflates the cash system stub; other pick types leave it uninflated.
		if (pickType == PickType.pick3) {
			ViewStub stub = (ViewStub) findViewById(R.id.cash_system_stub);
			stub.inflate();
		}
	}

	@Override
	protected boolean doubleEnabled() {
		return false;
	}

	@Override
	protected String getHelpString() {
		return null;
	}

	@Override
	protected int getNoOfDigitInTopNumber() {
		// Sub-rank width handed to the past draw generator; the parse step below also uses a width
		// of 2.
		return 2;
	}

	@Override
	protected boolean statEnabled() {
		return false;
	}

	@Override
	protected String getListTitle() {
		return pickType.getName() + " " + getString(R.string.title_activity_super_hot);
	}

	@Override
	protected int getNoOfTopNumbers() {
		return pickType.getNoOfPicks();
	}


	@Override
	protected void load() {
		List<String> ranks = new ArrayList<>();
		int noOfTopNumber = getNoOfTopNumbers();


		// Only indexes that have Holder.maxBall draws after them are ranked. With 30 draws and
		// maxBall 10 this covers indexes 0 to 19; with maxBall or fewer draws the loop runs zero
		// times.
		int limit = listener.getNumbers().size() - Holder.maxBall;
		List<BoxRank> boxRanks = new ArrayList<>();
		MillsItemFactory<BoxRank> factory = new MillsBoxRankFactory();
		MillsBallRankGenerator rankGenerator = new MillsBallRankGenerator(pickType, listener.getNumbers());

		NumberParser numberParser = new MillsNumberRankParser(pickType);
		for (int i = 0; i < limit; i++) {
			int[] arr = numberParser.getBalls(listener.getNumbers().get(i));
			// Each draw's balls are ranked against the Holder.maxBall draws starting right after
			// it (index i + 1).
			String rank = rankGenerator.getRank(arr, i + 1, Holder.maxBall).toString();
			BoxRank boxRankInstance = factory.create(rank, pickType);
			boxRanks.add(boxRankInstance);
		}


		List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(boxRanks, getNoOfDigitInTopNumber(), factory);
		// The element that compares lowest wins. The comparison is strict, so on a tie the earlier
		// entry is kept.
		PastDrawInfo maxAppeared = pastDrawInfos.get(0);
		for (PastDrawInfo pastDrawInfo : pastDrawInfos) {
			if (pastDrawInfo.compareTo(maxAppeared) < 0) {
				maxAppeared = pastDrawInfo;
			}
		}
		Log.d("Max Appeared 2-rank", maxAppeared.toString());
		// The winning two-part rank is parsed into ints, and the loop overwrites the first part
		// with 1, 2, ... up to the pick count. For example, a parsed [3, 5] with three picks gives
		// "1-5", "2-5", "3-5".
		int[] numStr = MillsNumberRankParserOld.getNumbers(maxAppeared.number, 2);
		for (int i = 1; i <= noOfTopNumber; i++) {
			numStr[0] = i;
			ranks.add(StringUtils.join(numStr,'-'));
		}

		Log.d("Ranks", ranks.toString());
		// Conversion uses ball ranks from the Limit.ten-limited list, not the full history used
		// for the box ranks above.
		List<String> limitNumbers = Limit.ten.limitList(listener.getNumbers());
		rankGenerator = new MillsBallRankGenerator(pickType, limitNumbers);

		List<BallRank> ballRanks = rankGenerator.getBallRanks();
		RankToNumberConverter converter = new MillsRankToNumberConverter(ballRanks);
		topNumbers = new ArrayList<>();

		for (int i = 0; i < ranks.size(); i++) {
			String converted = converter.convert(ranks.get(i));
			topNumbers.add(converted);
		}
		// Set only after topNumbers is fully filled.
		topNumbersCalculated = true;
		Log.d("Top Numbers", topNumbers.toString());
	}

	public void onCashSystemClick(View view) {
		Intent intent = new Intent(this, CashSystemActivity.class);
		intent.putExtra("drawTime", listener.getDrawTime());
		intent.putExtra("pickType", pickType);
		// Sends the current top numbers, along with draw time and pick type, as the cash system's
		// input.
		intent.putStringArrayListExtra("data", topNumbers);
		startActivity(intent);
	}
}
