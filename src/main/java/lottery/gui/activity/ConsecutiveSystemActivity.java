/*
 * Supplies the consecutive-system help text and title from string resources to its base screen.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class ConsecutiveSystemActivity extends ConsecutiveSystemBaseActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpconsecutivesystem);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_consecutive_system);
	}
}
