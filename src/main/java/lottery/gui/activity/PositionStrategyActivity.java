/*
 * Builds a list of past-draw information from "top_numbers" and "numbers" passed in the intent. An
 * AsyncTask runs PositionStrategyGenerator with a MillsBoxDrawNumberFactory in the background and
 * shows a progress container meanwhile. Afterwards it binds the results to the list through
 * PastDrawInfoAdapter.
 */
package lottery.gui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.utils.generator.PositionStrategyGenerator;

public class PositionStrategyActivity extends AppCompatActivity {

    /**
     * Written in doInBackground on the worker thread and read back in onPostExecute on the main
     * thread.
     */
    private List<String> topNumbers, numbers;
    private PastDrawInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_strategy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                // The list stays hidden behind the progress container until the adapter is ready.
                findViewById(R.id.list).setVisibility(View.GONE);
                findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                topNumbers = getIntent().getStringArrayListExtra("top_numbers");
                numbers = getIntent().getStringArrayListExtra("numbers");
                // Raw List because the generator's element type is left to diamond inference.
                List mostProbablePastDrawInfos =
                        new PositionStrategyGenerator<>(topNumbers, numbers, new MillsBoxDrawNumberFactory())
                                .generate();
                Log.d("Past Draw Infos", mostProbablePastDrawInfos.toString());
                // The adapter is built off the main thread and only attached in onPostExecute;
                // numbers.size() is passed with the results.
                adapter = new PastDrawInfoAdapter(getBaseContext(), mostProbablePastDrawInfos,
                        numbers.size());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ((ListView) findViewById(R.id.list)).setAdapter(adapter);
                // Swaps visibility back once the adapter is attached.
                findViewById(R.id.list).setVisibility(View.VISIBLE);
                findViewById(R.id.progressContainer).setVisibility(View.GONE);
            }
        }.execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Items other than home go to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

}
