/*
 * Goldmine system screen: supplies the heading and help text, goldmine help followed by red-number
 * help, to the base screen.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class GoldmineSystemActivity extends GoldmineSystemBaseActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.helpgoldminesystem) + getString(R.string.helprednumbers);
    }

    @Override
    protected String getHeading() {
        return getString(R.string.title_activity_goldmine_system);
    }
}
