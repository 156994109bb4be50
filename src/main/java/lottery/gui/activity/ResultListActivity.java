/*
 * Shows results that a subclass computes from draw strings passed in the intent, and lets the user
 * copy chosen results to the clipboard. onCreate reads the extras, sets the title, and starts a
 * background task that fills results through calculateResults. Back on the UI thread, the task
 * builds the adapter and swaps the progress container for the main one. The group names and
 * checked flags built in onCreate are shared with the copy dialog: index 0 means all groups, and
 * index i+1 stands for results entry i.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;
import lottery.gui.adapter.ResultListAdapter;

public abstract class ResultListActivity extends AppCompatActivity {

    protected PickType pickType;
    private DrawTime drawTime;
    /**
     * Draw strings from the "data" extra; their count sets how many groups the copy dialog offers.
     */
    private List<String> data;
    /**
     * Stays null until the background task finishes, which is why the Copy handler checks it
     * before use.
     */
    private List<Pair<String, String>> results;
    private ResultListAdapter adapter;
    /**
     * One checked flag per dialog entry; the dialog writes into this array directly, so choices
     * persist between openings of the dialog.
     */
    private boolean[] groupsToBeShown;
    private String[] groupNames;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        data = getIntent().getStringArrayListExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        titleView = findViewById(R.id.title);
        titleView.setText(getListTitle());

        // calculateResults runs off the UI thread, so views are only touched in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                results = calculateResults(data);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter = new ResultListAdapter(getBaseContext(), R.layout.result_list_item, results);
                ListView listView = findViewById(R.id.list);
                listView.setAdapter(adapter);
                findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
                findViewById(R.id.mainContainer).setVisibility(View.VISIBLE);
            }
        }.execute();

        // One slot per draw plus the leading "All Groups" slot: three draws give "All Groups",
        // "Group 1", "Group 2", "Group 3".
        groupsToBeShown = new boolean[data.size() + 1];
        groupNames = new String[data.size() + 1];
        groupNames[0] = "All Groups";
        for (int i = 1; i < groupNames.length; i++) {
            groupNames[i] = "Group " + i;
        }
        // All Groups starts checked, so the first copy takes every result unless the user changes
        // it.
        groupsToBeShown[0] = true;
    }

    protected String getListTitle() {
        return pickType.getName() + " " + drawTime;
    }

    /**
     * Subclasses build the result pairs; only the second element of each pair is used as copy
     * text, while the adapter gets the whole pair.
     */
    protected abstract ArrayList<Pair<String, String>> calculateResults(List<String> euroDraws);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.result_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            new AlertDialog.Builder(this)
                    .setMultiChoiceItems(groupNames, groupsToBeShown, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            groupsToBeShown[which] = isChecked;
                        }
                    })
                    .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing Copy before the results are ready copies nothing.
                            if (results == null) {
                                return;
                            }
                            StringBuilder listText = new StringBuilder();
                            for (int i = 0; i < results.size(); i++) {
                                // A result is kept if All Groups is checked or its own group is;
                                // with All unchecked and only Group 2 checked, just
                                // results.get(1).second is appended, with no separator between
                                // entries.
                                if (groupsToBeShown[0] || groupsToBeShown[i + 1]) {
                                    listText.append(results.get(i).second);
                                }
                            }
                            CopyPasteUtil.copy(getBaseContext(), listText);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
        // The copy item is not consumed here; after showing the dialog it falls through to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

}
