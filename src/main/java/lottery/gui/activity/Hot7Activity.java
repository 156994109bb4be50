/*
 * Configures the shared TopSubNumberActivity screen to list the top 7 two-digit numbers with
 * statistics, offering doubles only for pick4 and supplying no help text.
 */
package lottery.gui.activity;

import lottery.engine.enums.PickType;
import lottery.gui.R;

public class Hot7Activity extends TopSubNumberActivity
{
	@Override
	protected String getHelpString()
	{
		return null;
	}
	@Override
	protected int getNoOfTopNumbers()
	{
		return 7;
	}
	@Override
	protected int getNoOfDigitInTopNumber()
	{
		return 2;
	}
	@Override
	protected String getListTitle()
	{
		return pickType.getName() + " " + getString(R.string.title_activity_hot7);
	}

	@Override
	protected boolean statEnabled()
	{
		return true;
	}

	@Override
	protected boolean doubleEnabled()
	{
		// Every pick type other than pick4 leaves doubles disabled.
		boolean doubleEnabled = false;

		if (pickType == PickType.pick4)
			doubleEnabled = true;

		return doubleEnabled;
	}

}
