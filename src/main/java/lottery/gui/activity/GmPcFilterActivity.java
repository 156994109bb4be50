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
import lottery.gui.fragment.filter.TopNumberFragment;
import lottery.gui.fragment.filter.TopPairTripleFragment;
import lottery.gui.fragment.filter.TopSumFragment;

/**
 * Filters a system's numbers against the past draws: tabs for the top numbers, pairs (pick 3) or
 * triples (pick 4) and sums among the draws that match the system numbers. The fragments read
 * "numbers", "system_numbers", "pickType", "drawTime" and "state_id" from this activity's intent,
 * and add their own menus; "name" is the title.
 */
public class GmPcFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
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
