/*
 * Supplies the double flash system's heading and a help text that joins the system help with the
 * red numbers help.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class DoubleFlashSystemActivity extends DoubleFlashSystemBaseActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.doubleFlashSystem)+getString(R.string.helprednumbers);
}

    @Override
    protected String getHeading() {
        return getString(R.string.title_activity_double_flash_system);
    }
}
