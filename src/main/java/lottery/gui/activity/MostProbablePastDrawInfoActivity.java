package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.utils.generator.MostProbableNumberPastDrawInfoGenerator;

/**
 * Shows two lists of past-draw info for the passed numbers: one for single draws and one for
 * double draws. Both come from one generator.
 */
public class MostProbablePastDrawInfoActivity extends AppCompatActivity {

	/**
	 * The listview containing the matched singlePastDrawInfo
	 */
	private ListView singlePastDrawInfoList;


	/**
	 * The adapter containing the singlePastDrawInfo for single draws
	 */
	private PastDrawInfoAdapter singlePastDrawInfoAdapter;
	
	/***
	 * Containing the numbers of the most probable past draw info
	 */
	private List<String> numbers;

	/***
	 * The picktype used to generate most probable past draw info 
	 */
	private PickType pickType;
	
	/**
	 * The listview containing the matched doublePastDrawInfo
	 */
	private ListView doublePastDrawInfoList;
	

	/**
	 * The adapter containing the doublePastDrawInfo for double draws
	 */
	private PastDrawInfoAdapter doublePastDrawInfoAdapter;

	/**
	 * The step size to compute past draws.
	 */
	private int step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_most_probable_past_draw_info);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Matched Numbers");
		}
		singlePastDrawInfoList = (ListView) findViewById(R.id.singlePastDrawInfo);
		doublePastDrawInfoList = (ListView) findViewById(R.id.doublePastDrawInfo);
		
		// The "numbers" extra must be present, because its size is used below as the draw count.
		numbers = getIntent().getStringArrayListExtra("numbers");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		// The step defaults to 0 when the extra is absent.
		step = getIntent().getIntExtra("step", 0);

		MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoGenerator = new MostProbableNumberPastDrawInfoGenerator(
				numbers, step, pickType);
		// generate(0) fills the single list and generate(1) fills the double list. Both adapters
		// take numbers.size() as the number of draws.
		singlePastDrawInfoAdapter = new PastDrawInfoAdapter(this,mostProbableNumberPastDrawInfoGenerator.generate(0), numbers.size());
		doublePastDrawInfoAdapter = new PastDrawInfoAdapter(this,mostProbableNumberPastDrawInfoGenerator.generate(1), numbers.size());
		singlePastDrawInfoList.setAdapter(singlePastDrawInfoAdapter);
		doublePastDrawInfoList.setAdapter(doublePastDrawInfoAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.most_probable_past_draw_info, menu);
		return true;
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
