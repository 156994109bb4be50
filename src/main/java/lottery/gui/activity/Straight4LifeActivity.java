/*
 * Supplies the Straight 4 Life heading, plus help text made of the system help followed by the
 * red-numbers help, to the shared base screen.
 */
package lottery.gui.activity;

import lottery.gui.R;

public class Straight4LifeActivity extends Straight4LifeBaseActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.helpstraight4lifesystem) + getString(R.string.helprednumbers);
    }

    @Override
    protected String getHeading() {
        return getString(R.string.title_activity_Straight_4_life_system);
    }
}
