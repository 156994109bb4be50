/*
 * Gives the shared odd/even statistics screen its heading and help text from string resources.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class OddEvenStatActivity extends OddEvenStatBaseActivity
{

	@Override
	protected String getHelpString() {
		return getString(R.string.helpoddevenstat);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_odd_even_stat);
	}

	
	
}
