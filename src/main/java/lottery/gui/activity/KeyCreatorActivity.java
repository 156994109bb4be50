/*
 * Generates keys from a typed digit sequence. The user picks single, double or triple in a radio
 * group and taps the pick3 or pick4 button. loadResult then builds a KeyCreator for that pick
 * type, lists the resulting keys one per line, echoes the input, shows the total and clears the
 * entry field. The menu copies the listed keys, pastes into the entry field, or shows help.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Set;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.KeyCreator;
import lottery.gui.R;

public class KeyCreatorActivity extends AppCompatActivity
{
	private EditText sequenceField;
	private TextView combinationsField;
	private TextView seqeunceView;
	private TextView countView;
	private Button pick3Button;
	private Button pick4Button;
	/**
	 * The checked button decides which KeyCreatorType loadResult requests.
	 */
	private RadioGroup keyTypeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_creator);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		pick3Button = (Button) findViewById(R.id.pick3);
		pick4Button = (Button) findViewById(R.id.pick4);

		sequenceField = (EditText) findViewById(R.id.sequence);
		combinationsField = (TextView) findViewById(R.id.combinations);
		seqeunceView = (TextView) findViewById(R.id.sequenceView);
		countView = (TextView) findViewById(R.id.count);

		keyTypeGroup = (RadioGroup) findViewById(R.id.keyType);

		pick3Button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				loadResult(PickType.pick3);
			}
		});

		pick4Button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				loadResult(PickType.pick4);
			}
		});
	}

	/**
	 * Reads the entry field at call time, so each button press uses whatever is typed at that
	 * moment.
	 */
	void loadResult(PickType pickType)
	{
		String number = sequenceField.getText().toString();
		KeyCreator keyCreator = new KeyCreator(number, pickType);

		// Set only when one of the three key-type buttons is checked, so one must be checked
		// before loadResult iterates the keys.
		Set<String> keys = null;

		if (keyTypeGroup.getCheckedRadioButtonId() == R.id.singleKey)
			keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.SINGLE);
		else if (keyTypeGroup.getCheckedRadioButtonId() == R.id.doubleKey)
			keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.DOUBLE);
		else if (keyTypeGroup.getCheckedRadioButtonId() == R.id.trippleKey)
			keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.TRIPLE);

		String combinationText = "";

		for (String key : keys)
			combinationText += key + "\n";

		combinationsField.setText(combinationText);
		// The field is cleared after it is read, and the sequence stays visible in seqeunceView
		// next to its keys.
		sequenceField.setText("");
		seqeunceView.setText(number);
		// The total is the size of the returned set, so it counts distinct keys; for example, 6
		// listed keys give "Total = 6".
		countView.setText("Total = " + String.valueOf(keys.size()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.combination_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}

		if (item.getItemId() == R.id.copy)
		{
			// Copies what combinationsField shows, which is the keys from the last loadResult
			// call.
			CopyPasteUtil.copy(this, combinationsField);
			return true;
		}
		if (item.getItemId() == R.id.paste)
		{
			// Pastes into the entry field, which loadResult reads on the next button press.
			CopyPasteUtil.paste(this, sequenceField);
			return true;
		}
		if (item.getItemId() == R.id.help)
		{
			DialogUtility.showHtmlHelpDialog(this, this.getString(R.string.helpKeyCreator));
			return true;
		}
		else
			return false;
	}
}
