package lottery.gui.activity.tracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.PatternDB;
import lottery.engine.entity.Pattern;
import lottery.engine.entity.PatternStrategy;
import lottery.engine.enums.PickType;
import lottery.gui.R;

/**
 * Creates a named pattern tracker for the pick type in the "pickType" extra. Each line (or comma
 * separated part) of the input is one pattern such as "+1/S/-1", with one part per digit.
 */
public class NewPatternTrackerActivity extends AppCompatActivity {

    private PickType pickType;
    private EditText nameView, patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pattern_tracker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("New Pattern Tracker");
        }

        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        nameView = (EditText) findViewById(R.id.name);
        patternView = (EditText) findViewById(R.id.pattern);
        ((TextView) findViewById(R.id.pickType)).setText(pickType.getName());
    }

    /**
     * Every pattern is parsed with Pattern.parsePattern, which throws for a wrong part count or a
     * part that is neither a number nor S; the patterns are stored in their normal form.
     */
    public void onSaveClick() {
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter a name", Toast.LENGTH_SHORT).show();
            return;
        }

        List<String> patterns = new ArrayList<>();
        for (String p : patternView.getText().toString().split("[,\\n]")) {
            if (p.trim().isEmpty())
                continue;
            try {
                patterns.add(new Pattern(p, pickType).toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, p.trim() + " is not a " + pickType.getName() + " pattern", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (patterns.isEmpty()) {
            Toast.makeText(this, "Enter at least one pattern", Toast.LENGTH_SHORT).show();
            return;
        }

        new PatternDB(this).insert(new PatternStrategy(0, name, pickType, patterns));
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_pattern_tracker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.save) {
            onSaveClick();
            return true;
        }
        return false;
    }
}
