/*
 * Lets the user type or paste an unlock key, hands it to Unlocker and reports the outcome.
 * onCreate shows the stored key's expiry state, read from ExpiredDateValidator. Unlocker answers
 * through the three callbacks: onInit shows the app code, onSuccessfulUnlock shows the new expiry,
 * and onUnsuccessfulUnlock shows the error text.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;
import lottery.gui.utils.lock.ExpiredDateValidator;
import lottery.gui.utils.lock.Unlocker;

public class UnlockActivity extends AppCompatActivity implements Unlocker.UnlockCallback {

	private Unlocker unlocker;
	private TextView appCodeView;
	private TextView statusView;
	private TextView errorView;
	private EditText keyField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		appCodeView = (TextView) findViewById(R.id.appCode);
		statusView = (TextView) findViewById(R.id.status);
		errorView = (TextView) findViewById(R.id.error);
		keyField = (EditText) findViewById(R.id.key);
		// The activity is passed for both constructor arguments and receives the UnlockCallback
		// results.
		unlocker = new Unlocker(this, this);

		ExpiredDateValidator expiredDateValidator = new ExpiredDateValidator(this);
		Calendar calendar = expiredDateValidator.getExpiredDate();
		// A null expiry date means no key has been stored yet. Otherwise the date is formatted
		// with SimpleDateFormat's default pattern for the default locale and labelled as past or
		// upcoming.
		if (calendar == null) {
			statusView.setText("No key has been inserted yet");
		} else {
			String date = new SimpleDateFormat().format(calendar.getTime());
			if (expiredDateValidator.isValidityExpired()) {
				statusView.setText("Key vaildity expired on "+ date);
			}else {
				statusView.setText("Key validity will be expired on "+ date);

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.unlock, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.ok) {
			// Sends the raw field text without trimming it; the result comes back through one of
			// the callbacks below.
			unlocker.unlock(keyField.getText().toString());
			return true;
		} else if (item.getItemId() == R.id.paste) {
			CopyPasteUtil.paste(this, keyField);
			return true;
		}
		return false;
	}

	@Override
	public void onSuccessfulUnlock(Calendar calendar) {
		new AlertDialog.Builder(this).setTitle("Success")
				.setMessage("New key will be vaild until "+new SimpleDateFormat().format(calendar.getTime()))
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The screen closes only after the user acknowledges the success dialog.
						finish();
					}
				}).show();
	}

	@Override
	public void onUnsuccessfulUnlock(String error) {
		// A failed attempt leaves the screen open, so the user can correct the key and try again.
		errorView.setText(error);
	}

	@Override
	public void onInit(int appCode) {
		appCodeView.setText("App ID: " + appCode);
	}
}
