/*
 * Shows groupings built from box ranks passed in the intent, with the group size chosen in a
 * spinner, and offers copying the shown items or opening the number generator. The ranks are each
 * sorted once in onCreate; every spinner selection then regenerates and sorts the draw items for
 * that group size. The adapter created by the last selection is also the source for onCopyClick.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.adapter.DrawResultAdapter;

public class TopRankActivity extends AppCompatActivity {
    private ArrayList<BoxRank> ranks;
    private Spinner spinner;
    private PickType pickType;
    /**
     * Maps spinner position to the group size given to the generator: position 0 is 2, 1 is 3 and
     * 2 is 4, matching the label order.
     */
    private int[] spinnerIndices = new int[]{2, 3, 4};
    private String[] spinnerItems;
    /**
     * Replaced on every spinner selection; onCopyClick reads it, so a selection must have run
     * before copying.
     */
    private DrawResultAdapter adapter;
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            MillsBoxRankFactory boxRankFactory = new MillsBoxRankFactory();
            int gIndex = spinnerIndices[i];
            // The factory and the chosen group size decide which past-draw items are generated
            // from the sorted ranks.
            List drawItems = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, gIndex, boxRankFactory);
            // The raw list is sorted by its elements' natural ordering, so the items must be
            // mutually comparable.
            Collections.sort(drawItems);
            adapter = new DrawResultAdapter(getBaseContext());
            adapter.setData(drawItems);
            ListView listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(adapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_ranks);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Top Ranks");
        }
        ranks = getIntent().getParcelableArrayListExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // Each BoxRank is sorted in place once, before any grouping is generated.
        for (int i = 0; i < ranks.size(); i++) {
            BoxRank boxRank = ranks.get(i);
            boxRank.sort();
            ranks.set(i, boxRank);

        }
        if (pickType == PickType.pick3) {
            spinnerItems = new String[]{"Group Two", "Group Three"};
        } else {
            spinnerItems = new String[]{"Group Two", "Group Three", "Group Four"};
        }
        spinner = findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(TopRankActivity.this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_rank_menu, menu);
        return true;
    }

    /**
     * Copies the current adapter's draw items, one per line, to the clipboard.
     */
    public boolean onCopyClick(MenuItem item) {
        String draw_items = StringUtils.getCollectionAsString(adapter.getDrawItems(), "\n");
        CopyPasteUtil.copy(this, draw_items);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.combination) {
            Intent intent = new Intent(this, NumberGeneratorActivity.class);
            // Forwards every extra this screen received, including "data" and "pickType", to the
            // number generator.
            intent.putExtras(getIntent());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
