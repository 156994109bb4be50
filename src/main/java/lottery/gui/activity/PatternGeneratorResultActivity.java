/*
 * Shows the output of the pattern generator from three intent extras: the matching past draws,
 * their count and the generated numbers. Each text block can be copied with its click handler.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;

public class PatternGeneratorResultActivity extends AppCompatActivity {
    private TextView lastDrawsCountView;
    private TextView matchingNumbersView;
    private TextView lastDrawsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_generator_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lastDrawsView = (TextView) findViewById(R.id.lastDraws);
        lastDrawsCountView = (TextView) findViewById(R.id.lastDrawsCount);
        matchingNumbersView = (TextView) findViewById(R.id.matchingNumbers);
        String lastDraws = getIntent().getStringExtra("last_draw");
        // Defaults to 0 when the extra is absent, so the label still reads "Matching numbers = 0".
        int lastDrawsCount = getIntent().getIntExtra("last_draw_count", 0);
        String matchingNumbers = getIntent().getStringExtra("numbers");

        lastDrawsView.setText(lastDraws);
        lastDrawsCountView.setText("Matching numbers = " + lastDrawsCount);
        matchingNumbersView.setText(matchingNumbers);
    }

    public void onMatchingNumbersClick(View view) {
        // Copies the generated numbers as shown in the view, with their ",\n" separators.
        CopyPasteUtil.copy(this, matchingNumbersView);
    }

    public void onLastDrawsClick(View view) {
        CopyPasteUtil.copy(this, lastDrawsView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other items go to the default handling, since this screen adds no menu of its own.
        return super.onOptionsItemSelected(item);
    }
}
