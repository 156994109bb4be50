/*
 * Lets the user tick a set of states, held in a static array that outlives this screen. The
 * adapter is given the current array and tracks changes; the toolbar OK item stores the adapter's
 * selection back into the static field and closes. Home closes without storing anything. The
 * check-all and uncheck-all buttons hide themselves for 50 ms and apply the change when they
 * reappear.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lottery.engine.entity.DrawInfo;
import lottery.gui.R;
import lottery.gui.adapter.StateAdapter;

public class StateListActivity extends AppCompatActivity {

    /**
     * Static, so the selection lasts across openings of this screen for the life of the process;
     * one flag per state name, all false at start.
     */
    public static boolean[] selected = new boolean[DrawInfo.getStateNames().length];

    private StateAdapter adapter;
    private Button checkAllButton;
    private Button uncheckAllButton;
    /**
     * Package-private and assigned in onCreate.
     */
    RecyclerView rv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        checkAllButton = findViewById(R.id.checkAll);
        uncheckAllButton = findViewById(R.id.uncheckAll);

        checkAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button hides at once and returns 50 ms later in the same callback that
                // updates the adapter. The Handler is created on the main thread here, so the
                // callback also runs there.
                v.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        adapter.checkAll();
                    }
                }, 50);
            }
        });
        uncheckAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        adapter.uncheckAll();
                    }
                }, 50);
            }
        });

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setHasFixedSize(true);
        // Built from the stored selection, so earlier choices show as ticked.
        adapter = new StateAdapter(this, selected);
        rv.setAdapter(adapter);
    }

    public void onOkClick() {
        // Only here is the static selection replaced; leaving any other way keeps the old array in
        // the field.
        selected = adapter.getSelected();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.state_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.ok) {
            onOkClick();
            return true;
        }
        // Unhandled items return false without going to the superclass.
        return false;
    }
}
