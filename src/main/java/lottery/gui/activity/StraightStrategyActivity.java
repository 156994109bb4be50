/*
 * Variant of TimesStraightPatternActivity with its own menu and help text and its own owner name,
 * with filtering turned off and the appearance-info step skipped.
 */
package lottery.gui.activity;

import android.view.Menu;
import android.view.MenuItem;

import lottery.engine.utils.DialogUtility;
import lottery.gui.R;

public class StraightStrategyActivity extends TimesStraightPatternActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.straight_strategy, menu);
        return true;
    }

    @Override
    protected String getOwner() {
        return "StraightStrategyActivity";
    }

    @Override
    protected boolean filteringEnabled() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help shows this screen's HTML help, and the item is then still passed to the parent's
        // handler.
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpStraightStrategy));

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void getAppearanceInfo() {
        return;
    }

}
