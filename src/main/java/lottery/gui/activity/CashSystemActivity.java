/*
 * Expands each input number into ten numbers by appending each digit 0 to 9, so "12" gives "120"
 * through "129", one per line. Each expansion is paired with its input and returned to the
 * ResultListActivity base.
 */
package lottery.gui.activity;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.StringUtils;

public class CashSystemActivity extends ResultListActivity {

	@Override
	protected ArrayList<Pair<String, String>> 
			calculateResults(List<String> numbers) {
		final ArrayList<Pair<String, String>> results = 
				new ArrayList<Pair<String, String>>();
		for (final String number: numbers) {
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < 10; i++) 
				result.add(number + i);
			results.add(new Pair<String, String>(number,
					StringUtils.getCollectionAsString(result, "\n")));	
		}
		return results;
	}
}
