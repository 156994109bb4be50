/*
 * Abstract base for screens that list how groups of numbers matched past draws. onCreate reads the
 * draws from the intent into an ActionBarNavigationListener tied to the toolbar spinner, and also
 * reads the pick type. Each time the listener calls afterItemSelected, the subclass's
 * getPastDrawInfos builds new rows from the listener's numbers. The adapter is replaced and a
 * group summary is filled in. Tapping a row shows the draw dates of its appearances.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.entity.Appearance;
import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.view.ActionBarNavigationListener;

abstract public class MatchedDrawActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

	/**
	 * Replaced on every afterItemSelected; the row click handler reads it, so clicks always
	 * resolve against the latest list.
	 */
	private PastDrawInfoAdapter adapter;

	protected ActionBarNavigationListener listener;

	private PickType pickType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_past_draw_info_list);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}

		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);
		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		ListView list = findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppearancePastDrawInfo info = (AppearancePastDrawInfo) adapter.getItem(position);
				StringBuilder builder = new StringBuilder();
				for (Appearance appearance : info.appearances) {
					// Each appearance's time is used as an index into the listener's date list, so
					// that list must line up with the numbers given to getPastDrawInfos.
					builder.append(listener.getDates().get(appearance.time)).append("\n");
				}
				new AlertDialog.Builder(MatchedDrawActivity.this).setTitle("Dates").setMessage(builder.toString())
						.setPositiveButton("Ok", null).show();
			}
		});
	}

	/**
	 * Subclasses choose how draws count as matched; the returned rows become the adapter contents
	 * and the input for the group summary.
	 */
	public abstract List<AppearancePastDrawInfo> getPastDrawInfos(List<String> numbers, PickType type);

	@Override
	public void afterItemSelected(int position) {
		// The full draw count is passed to the adapter and to the average and due figures, so
		// these are measured against every loaded draw.
		int noOfDraws = listener.getNumbers().size();
		List<AppearancePastDrawInfo> infos = getPastDrawInfos(listener.getNumbers(), pickType);
		adapter = new PastDrawInfoAdapter(this, infos, noOfDraws);
		ListView list = findViewById(R.id.list);
		list.setAdapter(adapter);

		PastDrawInfo groupPastDrawInfo = AppearancePastDrawInfo.getGroupPastDrawInfo(infos);

		TextView nameView = (TextView) findViewById(R.id.name);
		TextView totalView = (TextView) findViewById(R.id.total);
		TextView averageView = (TextView) findViewById(R.id.average);
		TextView dueView = (TextView) findViewById(R.id.due);
		TextView longestGapView = (TextView) findViewById(R.id.longestGap);
		TextView lastAppearedView = (TextView) findViewById(R.id.lastAppeared);

		nameView.setText("Group Details");
		totalView.setText(groupPastDrawInfo.getTotalAppearedLongStr());
		averageView.setText(groupPastDrawInfo.getAverageLongStr(noOfDraws));
		dueView.setText(groupPastDrawInfo.getDueLongStr(noOfDraws));
		longestGapView.setText(groupPastDrawInfo.getLongestGapLongStr());
		lastAppearedView.setText(groupPastDrawInfo.getLastAppearedLongStr());

		// A negative due value turns the group heading red; otherwise it is reset to black, since
		// the same view is reused on each selection.
		if (groupPastDrawInfo.getDue(noOfDraws) < 0) {
			nameView.setTextColor(getResources().getColor(R.color.red));
		} else {
			nameView.setTextColor(getResources().getColor(android.R.color.black));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getHelpString());
		} else {
			// Items other than Home and Help go to the superclass, and only those two return true
			// here.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected abstract String getHelpString();

}
