package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import lottery.engine.enums.PickType;
import lottery.gui.R;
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
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        // The tab's tag holds its fragment, so the fragment can be found from the tab.
        tabs.addTab(tabs.newTab().setText("Numbers").setTag(new TopNumberFragment()), false);
        tabs.addTab(tabs.newTab().setText(pickType == PickType.pick3 ? "Pairs" : "Triples").setTag(new TopPairTripleFragment()), false);
        tabs.addTab(tabs.newTab().setText("Sums").setTag(new TopSumFragment()), false);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, (Fragment) tab.getTag()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.selectTab(tabs.getTabAt(0));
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
