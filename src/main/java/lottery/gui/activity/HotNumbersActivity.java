/*
 * Keeps Hot7Activity's settings, but retitles the list and shows as many top numbers as the
 * listener's list holds.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class HotNumbersActivity extends Hot7Activity
{
	@Override
	protected String getListTitle()
	{
		return pickType.getName() + " " + getString(R.string.title_activity_hot_numbers);
	}

	@Override
	protected int getNoOfTopNumbers()
	{
		return listener.getNumbers().size();
	}
}
