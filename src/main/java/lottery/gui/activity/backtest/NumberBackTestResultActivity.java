/*
 * Back-test screen that lists numbers with NumberBackTestAdapter on its own layout and can show
 * the adapter's total wager potential in a dialog.
 */
package lottery.gui.activity.backtest;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import lottery.engine.entity.DrawGain;
import lottery.gui.R;
import lottery.gui.adapter.backtest.BackTestResultAdapter;
import lottery.gui.adapter.backtest.NumberBackTestAdapter;

public class NumberBackTestResultActivity extends BackTestResultActivity {

    @Override
    protected BackTestResultAdapter getAdapter(List<String> numbers, String[] data) {
        return new NumberBackTestAdapter(this, numbers, data, pickType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_back_test_result;
    }

    /**
     * Casts adapter, which getAdapter here always creates as a NumberBackTestAdapter; before the
     * first load reaches the UI thread it is still null.
     */
    public void onWagerPotentialClick(View view){
        DrawGain drawGain = ((NumberBackTestAdapter) adapter).getTotalWagerPotential();
        new AlertDialog.Builder(this).setTitle("Wager Potential (for 25¢ wager)").setMessage(
                drawGain.toString()).show();
    }

}
