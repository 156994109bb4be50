/*
 * Shows a scrollable list of past draws that the launching intent passes in as parallel "numbers"
 * and "dates" string lists. The user can narrow the list to a 1-based range typed into the two
 * fields. onCreate binds the RecyclerView to the full lists, onFilterClick swaps in an adapter
 * over sublists, and the copy menu item copies whichever number list is currently shown.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawsAdapter;

public class PastDrawsActivity extends AppCompatActivity {

    private EditText fromButton;
    private EditText toButton;
    RecyclerView rv = null;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    /**
     * The slice on screen starts as the full lists and becomes a subList view of numbers and dates
     * after filtering, so copying always matches what is displayed.
     */
    private List<String> filteredNumbers;
    private List<String> filteredDates;
    private PastDrawsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draws);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        fromButton = findViewById(R.id.from);
        toButton = findViewById(R.id.to);
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        filteredNumbers = numbers;
        filteredDates = dates;
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(itemDecoration);
        rv.setHasFixedSize(true);
        adapter = new PastDrawsAdapter(this, filteredNumbers, filteredDates);
        rv.setAdapter(adapter);
    }

    /**
     * Does nothing when either field is blank; a non-integer entry shows a toast and leaves the
     * current list unchanged.
     */
    public void onFilterClick(View view) {
        String from = fromButton.getText().toString();
        String to = toButton.getText().toString();
        if (to.length() == 0 || from.length() == 0) {
            return;
        }
        try {
            // Typed positions are 1-based, so entering 1 gives index 0.
            int fromVal = Integer.parseInt(from) - 1;
            int toVal = Integer.parseInt(to) - 1;
            // clamp the 1-based range to valid list indices
            fromVal = Math.max(0, Math.min(fromVal, numbers.size() - 1));
            // toVal is raised to at least fromVal and capped at the last index. With 10 draws, "3"
            // to "20" gives indices 2..9, and "5" to "2" gives 4..4, a single row. With an empty
            // list the clamps give 0 and -1, so the sublists are empty.
            toVal = Math.min(numbers.size() - 1, Math.max(fromVal, toVal));
            filteredNumbers = this.numbers.subList(fromVal, toVal + 1);
            // The same index range is applied to dates, so dates must be at least as long as
            // numbers for rows to stay paired.
            filteredDates = this.dates.subList(fromVal, toVal + 1);
            // A new adapter is built because the shown lists are new objects, not changed contents
            // of the old ones.
            adapter = new PastDrawsAdapter(this, filteredNumbers, filteredDates);
            rv.setAdapter(adapter);
        } catch (NumberFormatException ex) {
            Toast.makeText(this, "Please enter a valid range", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.past_draw_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPastDraws));
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            CopyPasteUtil.copy(this, filteredNumbers);
            return true;
        }
        return false;
    }
}
