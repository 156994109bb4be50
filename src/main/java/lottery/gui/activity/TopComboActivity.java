package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.view.FragmentTabs;
import lottery.gui.fragment.topcombo.TopNumberFragment;
import lottery.gui.fragment.topcombo.TopPairTripleFragment;
import lottery.gui.fragment.topcombo.TopSumFragment;

/**
 * Tabs for the top numbers, pairs (pick 3) or triples (pick 4) and sums of the chosen draw time.
 * The fragments read "numbers", "dates", "pickType", "drawTime" and "state_id" from this
 * activity's intent, and add their own menus.
 */
public class TopComboActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_top_combo);
        }

        PickType pickType = (PickType) getIntent().getSerializableExtra("pickType");
        FragmentTabs.show(this, (TabLayout) findViewById(R.id.tabs),
                new String[] {"Numbers", pickType == PickType.pick3 ? "Pairs" : "Triples", "Sums"},
                new Fragment[] {new TopNumberFragment(), new TopPairTripleFragment(), new TopSumFragment()});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
