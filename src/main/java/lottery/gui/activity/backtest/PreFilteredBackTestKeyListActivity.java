/*
 * Lists the keys of a pre-filtered set read from a text file named by the "filter" extra. The
 * parsed values and the keys array share indexes, so a tapped position picks both the label and
 * its numbers. A tap opens PreFilteredBackTestResultActivity with the incoming extras plus that
 * key's name, title and numbers.
 */
package lottery.gui.activity.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PreFilteredValues;
import lottery.engine.utils.parser.PreFilteredParser;
import lottery.gui.R;

public class PreFilteredBackTestKeyListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Labels shown in the list, one per parsed entry and in the same order.
     */
    private String []keys;
    private ArrayAdapter<String> keyAdapter;
    private List<PreFilteredValues> preFilteredValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_filtered_back_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The "filter" extra names the file without its extension; ".txt" is appended here.
        String fileName = getIntent().getStringExtra("filter") + ".txt";
        PreFilteredParser preFilteredParser = new PreFilteredParser(this, fileName);
        preFilteredValues = preFilteredParser.parse();
        keys = new String[preFilteredValues.size()];
        for(int i = 0; i < keys.length; i++) {
            keys[i] = preFilteredValues.get(i).getKey();
            if(keys[i] == null || keys[i].length() == 0) {//set the empty keys to 'Key'
                keys[i] = "Key";
            }
        }
        keyAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, keys);
        ((ListView) findViewById(R.id.list)).setAdapter(keyAdapter);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> numbers = preFilteredValues.get(position).numbers;
        Intent intent = new Intent(this, PreFilteredBackTestResultActivity.class);
        // Copies every incoming extra first, so values the result screen reads, such as pickType
        // and state_id, carry over when they were passed here.
        intent.putExtras(getIntent());
        intent.putExtra("name", keys[position]);
        intent.putExtra("title", keys[position]);
        // The key's numbers become the "data" array that BackTestResultActivity passes to
        // getAdapter.
        intent.putExtra("data", numbers.toArray(new String[numbers.size()]));
        startActivity(intent);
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
