/*
 * Back-test screen for patterns that passes the draw dates to PatternBackTestAdapter and, on a row
 * tap, lists that pattern's extra details in a dialog.
 */
package lottery.gui.activity.backtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lottery.gui.adapter.backtest.BackTestResultAdapter;
import lottery.gui.adapter.backtest.PatternBackTestAdapter;

public class PatternBackTestResultActivity extends BackTestResultActivity{

    protected BackTestResultAdapter getAdapter(List<String> numbers, String []data){
        return new PatternBackTestAdapter(this, numbers, data, pickType, listener.getDates());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The tapped position indexes the adapter's rows to fetch that pattern's name and detail
        // lines.
        PatternBackTestAdapter.ExtraPatternInfo extraPatternInfo =  ((PatternBackTestAdapter) adapter).getExtraPatternInfo(position);
        builder.setTitle(extraPatternInfo.patternName);
        // A null click listener makes the dialog list display only.
        builder.setItems(extraPatternInfo.items.toArray(new String[extraPatternInfo.items.size()]), null);
        builder.show();
    }
}
