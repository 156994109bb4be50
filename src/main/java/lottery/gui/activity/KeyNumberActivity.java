/*
 * Filters a pasted list of numbers against a set of key balls and shows the matches in a dialog.
 * onCreate binds the keys and numbers fields, and the options menu drives the rest: Go runs
 * onGoClick, Paste fills the numbers field, Help shows a help page and Home closes the screen.
 * onGoClick reads the keys through MillsNumberRankParserOld, splits the numbers one per line and
 * hands both to KeyNumber. The dialog is kept in a field so the show listener can reach its Flip
 * button, and both buttons share one result collection.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Collection;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.KeyNumber;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.gui.R;

public class KeyNumberActivity extends AppCompatActivity {

	private EditText keysField;

	private EditText numbersField;

	/**
	 * Set on each successful onGoClick; the show listener reads it to reach the negative button,
	 * so it must be the dialog just created.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_number);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		keysField = findViewById(R.id.keys);
		numbersField = findViewById(R.id.numbers);
	}

	/**
	 * Validates before filtering: no parsed keys or an empty numbers field only shows a toast and
	 * builds no dialog.
	 */
	public void onGoClick() {
		MillsNumberRankParserOld parser = new MillsNumberRankParserOld();
		int[] balls = parser.getBalls(keysField.getText().toString());
		String[] numbersArray = numbersField.getText().toString().split("\n");
		if (balls.length == 0) {
			Toast.makeText(this, "Please enter one or more keys", Toast.LENGTH_SHORT).show();
		} else if (numbersArray.length == 0 || (numbersArray.length == 1 && numbersArray[0].isEmpty())) {
			Toast.makeText(this, "Please enter one or more numbers", Toast.LENGTH_SHORT).show();
		} else {
			// The Copy and Flip handlers both read this same result, so a change made by Flip also
			// shows in the copied text.
			final Collection result = new KeyNumber(numbersArray, balls).getNumbers();
			dialog = new AlertDialog.Builder(this).setTitle(result.size() + " Matching Numbers")
					.setMessage(StringUtils.getCollectionAsString(result, "\n")).setPositiveButton("Copy", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CopyPasteUtil.copy(getBaseContext(), StringUtils.getCollectionAsString(result, "\n"));
						}
					}).setNegativeButton("Flip", null).setInverseBackgroundForced(true).create();
			// Flip gets its click listener only once the dialog is shown, because a listener set
			// through the builder would dismiss the dialog; attaching it to the button directly
			// keeps the dialog open while the message is rebuilt.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					KeyNumberActivity.this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Utils.reverseList(result);
							KeyNumberActivity.this.dialog.setMessage(StringUtils.getCollectionAsString(result, "\n"));
						}
					});
				}
			});
			dialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.key_number, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.go) {
			onGoClick();
			return true;
		}
		if (item.getItemId() == R.id.paste) {
			CopyPasteUtil.paste(this, numbersField);
			return true;
		}
		if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpKeyNumber));
			return true;
		}
		return false;
	}
}
