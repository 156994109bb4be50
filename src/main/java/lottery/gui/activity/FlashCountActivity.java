/*
 * Supplies the flash count screen's help text and heading from string resources.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class FlashCountActivity extends FlashCountBaseActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.help_flash_count);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_flash_count);
	}

}
