/*
 * Lets the user type a digit sequence and lists the pick 3 or pick 4 combinations that
 * MillsCombinationGenerator returns for it, along with their count. Each pick button calls
 * loadResult with its pick type. The menu copies the result list, pastes into the input field, or
 * shows HTML help.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Set;

import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.factory.MillsDrawNumberFactory;
import lottery.engine.utils.generator.MillsCombinationGenerator;
import lottery.gui.R;

public class CombinationActivity extends AppCompatActivity {
	private Button pick3Button, pick4Button;
	private EditText sequenceField;
	private TextView combinationsField, seqeunceView, countView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combination);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		pick3Button = (Button) findViewById(R.id.pick3);
		pick4Button = (Button) findViewById(R.id.pick4);
		
		sequenceField = (EditText) findViewById(R.id.sequence);
		
		combinationsField = (TextView) findViewById(R.id.combinations);
		seqeunceView = (TextView) findViewById(R.id.sequenceView);
		countView = (TextView) findViewById(R.id.count);
		
		pick3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadResult(PickType.pick3);
			}
		});
		
		pick4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadResult(PickType.pick4);
			}
		});
	}
	
	/**
	 * Reads the input, builds the combinations, and writes one per line.
	 */
	void loadResult(PickType pickType) {
		String sequence = sequenceField.getText().toString();
		MillsCombinationGenerator<? extends DrawItem> combination = 
				new MillsCombinationGenerator<>(
						sequence, 
						pickType, 
						true, 
						new MillsDrawNumberFactory());
		Set<? extends DrawItem> combinations = combination.getCombinations();
		String value = "";
		for (DrawItem item: combinations)
			value += item.toString() + "\n";

		combinationsField.setText(value);
		// The input is cleared only after sequence has been read, so sequenceView still echoes
		// what was used while the field is ready for the next entry.
		sequenceField.setText("");
		seqeunceView.setText(sequence);
		// The count is the set's size, so it matches the number of lines written above.
		countView.setText("Total = " + String.valueOf(combinations.size()));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.combination_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Copy takes the combinations list, while paste fills the sequence input, ready for the
		// next pick button.
		if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, combinationsField);
			return true;
		}
		if (item.getItemId() == R.id.paste) {
			CopyPasteUtil.paste(this, sequenceField);
			return true;
		}
		if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpCombination));
			return true;
		}
		return false;
	}
}
