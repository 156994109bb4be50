/*
 * For each entered number, builds the combinations from MillsCombinationGenerator, using the
 * pickType inherited from ResultListActivity, and pairs the number with those combinations joined
 * one per line. The parent activity receives this list of pairs. The options menu adds a
 * statistics entry that sends data from the launching intent on to StatActivity.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsDrawNumberFactory;
import lottery.engine.utils.generator.MillsCombinationGenerator;
import lottery.gui.R;

public class SuperWheelsResultActivity extends ResultListActivity {
    @Override
    protected ArrayList<Pair<String, String>> calculateResults(List<String> numList) {
        ArrayList<Pair<String, String>> results = new ArrayList<>();
        // Results keep the order of numList, with one pair per input number, duplicates included.
        for (String number : numList) {
            String result = StringUtils.getCollectionAsString(
                    new MillsCombinationGenerator<>(number, pickType, false, new MillsDrawNumberFactory()).getCombinations(),
                    "\n"
            );
            Pair<String, String> result1 = new Pair<>(number, result);
            results.add(result1);
        }
        return results;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.super_wheels_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.stat) {
            Intent intent = new Intent(this, StatActivity.class);
            // The "statistics" list from the launching intent is forwarded unchanged under the key
            // "data".
            intent.putParcelableArrayListExtra("data", getIntent().getParcelableArrayListExtra("statistics"));
            // If the launching intent had no "no_of_draws", -1 is forwarded.
            intent.putExtra("no_of_draws", getIntent().getIntExtra("no_of_draws", -1));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
