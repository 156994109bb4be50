/*
 * Supplies the heading and help text resources for the flashback system screen; all behaviour
 * comes from its base activity.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class SuperFlashbackSystemActivity extends SuperFlashbackSystemBaseActivity {
	@Override
	protected String getHelpString() {
		return getString(R.string.helpsuperflashback);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_super_flashback_system);
	}
}
