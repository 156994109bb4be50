/*
 * Counts how often each ball came out, for one draw time at a time. onCreate builds a
 * NumberDateHolder from the intent extras and gives it, with this activity as callback, to an
 * ActionBarNavigationListener that fills the toolbar spinner. afterItemSelected then builds a new
 * NumberFrequencyFragment from the pick type and the listener's current numbers, and swaps it into
 * the container. The help item shows the html help text.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.fragment.NumberFrequencyFragment;
import lottery.gui.view.ActionBarNavigationListener;

/**
 * Shows how often each ball came out in the draws of the draw time chosen in the toolbar spinner.
 * Gets the menu's draw lists, cut to the last ten draws.
 */
public class NumberFrequencyActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private PickType pickType;
    protected ActionBarNavigationListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must be set before afterItemSelected runs, because the fragment is built with it.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        // This activity is passed as the NavigationListenerCallback, so a choice made through the
        // listener comes back through afterItemSelected.
        listener = new ActionBarNavigationListener(holder, this);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // The spinner in the shared container layout is made visible here, and setUpActionBar
        // fills it from the holder.
        spinner.setVisibility(View.VISIBLE);
        listener.setUpActionBar(this, spinner, holder);
    }

    @Override
    public void afterItemSelected(int position) {
        Bundle args = new Bundle();
        args.putSerializable("pickType", pickType);
        args.putStringArrayList("numbers", listener.getNumbers());
        NumberFrequencyFragment fragment = new NumberFrequencyFragment();
        fragment.setArguments(args);
        // The fragment is replaced rather than added, so only the fragment for the latest choice
        // stays in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.number_frequency_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpNumberFrequency));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
