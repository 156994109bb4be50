/*
 * Base screen for back-test results: subclasses supply the list adapter through getAdapter and may
 * override the layout, item clicks and help text. onCreate reads the input numbers ("data"), name,
 * state_id and pick type from the intent, sets up the draw-time spinner, and starts a
 * ProgressDialogController whose work is load(). A later draw-time change calls load() directly.
 * The options menu closes the screen, shows help, or opens GmPcFilterActivity with the loaded
 * adapter's items and the current draws.
 */
package lottery.gui.activity.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.activity.GmPcFilterActivity;
import lottery.gui.adapter.backtest.BackTestResultAdapter;
import lottery.gui.utils.view.ProgressDialogController;
import lottery.gui.view.ActionBarNavigationListener;

public abstract class BackTestResultActivity extends AppCompatActivity implements ProgressDialogController.Worker,
        ActionBarNavigationListener.NavigationListenerCallback,AdapterView.OnItemClickListener{
    protected ActionBarNavigationListener listener;
    /**
     * Wraps the intent extras and is shared with the navigation listener that supplies numbers,
     * dates and draw time.
     */
    NumberDateHolder holder;
    public PickType pickType;
    /**
     * Raw input strings from the "data" extra, passed unchanged to every getAdapter call.
     */
    private String []inputs;
    protected BackTestResultAdapter adapter;
    private TextView nameView,groupTotalView, totalView;
    protected String name;
    /**
     * Stays 0 when the intent carries no "state_id", because the current value is the default on
     * the read below.
     */
    int stateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        nameView = (TextView) findViewById(R.id.name);
        groupTotalView = (TextView) findViewById(R.id.groupCount);
        totalView = (TextView) findViewById(R.id.drawTotal);
        holder = new NumberDateHolder(getIntent().getExtras());
        inputs = getIntent().getStringArrayExtra("data");
        name =  getIntent().getStringExtra("name");
        stateId = getIntent().getIntExtra("state_id", stateId);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this,(Spinner) findViewById(R.id.spinner),holder);
        // First load runs behind the progress dialog.
        new ProgressDialogController(this, this).execute();
    }

    /**
     * Reads adapter, which is set only after a load has reached the UI thread, so the filter needs
     * a finished load.
     */
    private void filterDialog(){
        Intent intent = new Intent(this, GmPcFilterActivity.class);
        intent.putExtra("name","Back Test Filter");
        intent.putExtra("state_id",stateId);
        intent.putStringArrayListExtra("system_numbers", new ArrayList<String>(adapter.getDrawItems()));
        intent.putStringArrayListExtra("numbers", listener.getNumbers());
        intent.putStringArrayListExtra("dates", listener.getDates());
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", listener.getDrawTime());
        startActivity(intent);
    }

    @Override
    public void load() {
        // The adapter is built outside runOnUiThread. Only view updates are posted to the UI
        // thread, so this works from either the worker or the main thread. A load whose draw time
        // the spinner has left since (the first one, on the worker) shows nothing.
        final List<String> numbers = listener.getNumbers();
        final BackTestResultAdapter loaded = getAdapter(numbers, inputs);
        runOnUiThread(new Runnable() {//update views in the GUI thread
            @Override
            public void run() {
                if (numbers != listener.getNumbers())
                    return;
                // adapter is replaced only here, so the filter screen and subclasses always see
                // the list currently shown.
                adapter = loaded;
                totalView.setText("Group total = " + adapter.getTotal());
                nameView.setText(name);
                groupTotalView.setText("Showing statistics for last " + listener.getNumbers().size() + " draws");
                ((ListView) findViewById(R.id.list)).setAdapter(adapter);
                ((ListView) findViewById(R.id.list)).setOnItemClickListener(BackTestResultActivity.this);
            }
        });
    }

    /**
     * Rows do nothing on tap by default; PatternBackTestResultActivity overrides this.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Default help is an empty string; subclasses override it to give the help dialog content.
     */
    public String getHelp() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back_test_result_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelp());
            return true;
        } else if(item.getItemId() == R.id.filter) {
            filterDialog();
            return true;
        } else
            return false;
    }

    protected int getLayoutId() {
        return R.layout.activity_back_test_result;
    }

    /**
     * Runs load directly on the caller's thread, without a progress dialog.
     */
    @Override
    public void afterItemSelected(int position) {
        load();
    }

    /**
     * Called from load with the current draws and the intent's "data" strings; the result becomes
     * the adapter once that load is still current.
     */
    protected abstract BackTestResultAdapter getAdapter(List<String> numbers, String []data);
}
