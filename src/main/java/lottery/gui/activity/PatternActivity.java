/*
 * Shows a saved pattern strategy, given by the "id" extra, against the most recent draw, which is
 * the first entry of the "numbers" list. From the menu the user can copy the adapter's numbers or
 * delete the strategy's patterns. The tracker action passes the strategy's stored patterns
 * together with all incoming extras to the tracker result screen.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.database.PatternDB;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;
import lottery.gui.activity.tracker.PatternTrackerResultActivity;
import lottery.gui.adapter.PatternAdapter;

public class PatternActivity extends AppCompatActivity {
    protected PickType pickType;
    private int patternStrategyId;
    private PatternAdapter adapter;
    private ArrayList<String> numbers;
    private TextView lastNumberView;
    private String patternName;
    /**
     * Holds the activity so the delete dialog's listener can use it; inside that anonymous
     * listener, this refers to the listener.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        patternStrategyId = getIntent().getIntExtra("id", 0);
        numbers = getIntent().getStringArrayListExtra("numbers");
        patternName = getIntent().getStringExtra("name");

        setTitle(patternName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Assumes numbers is non-empty: index 0 is taken as the last draw result for both the
        // adapter and the label below.
        adapter = new PatternAdapter(this, patternStrategyId, pickType, numbers.get(0));
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);

        lastNumberView = (TextView) findViewById(R.id.lastNumber);
        lastNumberView.setText("Last Draw Result = " + numbers.get(0));

        context = this;
    }

    public void onTrackerClick(View view) {
        // Patterns are read from the database on each click, so the list always reflects the
        // current stored patterns.
        ArrayList<String> patterns = new PatternDB(this).getPatterns(patternStrategyId);

        Intent intent = new Intent(this, PatternTrackerResultActivity.class);
        intent.putExtra("data", patterns.toArray(new String[patterns.size()]));
        // Copies every extra of the incoming intent; because "name" is put afterwards, it replaces
        // any incoming "name" with "Pattern".
        intent.putExtras(getIntent());
        intent.putExtra("name", "Pattern");

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pattern_strategy_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if(item.getItemId() == R.id.copy) {
            onCopyClick();

            return true;
        } else if(item.getItemId() == R.id.delete) {
            onDeleteClick();

            return true;

        }

        return false;
    }

    public void onCopyClick() {
        CopyPasteUtil.copy(this, adapter.getNumbesrForCopying());
    }

    public void onDeleteClick() {
        new AlertDialog.Builder(this).setMessage("Are you sure you want to delete these patterns?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes all patterns stored under this strategy id, then closes the
                        // screen, since nothing remains to show.
                        new PatternDB(context).delete(patternStrategyId);
                        Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).setNegativeButton("Cancel", null).show();
    }
}
