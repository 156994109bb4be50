/*
 * Builds wheel numbers by appending a user-typed suffix to each top number from the intent, and
 * shows them as a numbered list under an "N Wheels" title. The text watcher rebuilds wheelNumbers
 * on every edit up to the pick type's maximum length. The watcher is attached before the field is
 * set to "000", so the first list exists as soon as onCreate returns. OK checks the minimum suffix
 * length, then passes the wheel numbers, the incoming statistics and the draw count to the result
 * screen. The pattern strategy button forwards all of this screen's extras unchanged.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;

public class SuperWheelsActivity extends AppCompatActivity {
    private TextView wheelTitleView;
    private TextView wheelNumbersView;
    private EditText wheelSuffixField;

    private List<String> topNumbers;
    private ArrayList<String> wheelNumbers;
    public static final String WHEEL_NUMBERS = "wheel_numbers";
    private PickType pickType;
    private DrawTime drawTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_wheels);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        topNumbers = getIntent().getStringArrayListExtra("top_numbers");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        wheelTitleView = (TextView) findViewById(R.id.wheelTitle);
        wheelNumbersView = (TextView) findViewById(R.id.wheelNumbers);
        wheelSuffixField = (EditText) findViewById(R.id.wheelSuffix);
        wheelSuffixField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit longer than the limit is ignored, so wheelNumbers keeps the last
                // accepted suffix; on pick3, a 7-character entry leaves the 6-digit list in place.
                if (s.length() <= getMaxDigitLimit()) {
                    appendUserInput(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Setting the text after the watcher is attached fires it, so the initial list is built
        // with suffix "000".
        wheelSuffixField.setText("000");
    }

    /**
     * The longest accepted suffix is 6 characters for pick3 and 5 for every other pick type.
     */
    private int getMaxDigitLimit() {
        if (pickType == PickType.pick3) {
            return 6;
        }
        return 5;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.super_wheels, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.ok) {
            onOkClick();
            return true;
        } else {
            return false;
        }
    }


    public void onOkClick() {
        int length = wheelSuffixField.getText().toString().length();
        // Only the field's current length is checked; the numbers sent are those built from the
        // last suffix the watcher accepted.
        if (length < getMinDigitLimit()) {
            Toast.makeText(this, "Please enter at least " + getMinDigitLimit() + " digits in the suffix field", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = new Intent(this, SuperWheelsResultActivity.class);
        intent.putExtra("drawTime", drawTime);
        intent.putExtra("pickType", pickType);
        intent.putStringArrayListExtra("data", wheelNumbers);
        // The statistics are the incoming "data" parcelables forwarded as is; no_of_draws becomes
        // -1 when the intent lacks it.
        intent.putParcelableArrayListExtra("statistics", getIntent().getParcelableArrayListExtra("data"));
        intent.putExtra("no_of_draws", getIntent().getIntExtra("no_of_draws", -1));
        startActivity(intent);
    }

    /**
     * Rebuilds both the display text and the list from scratch, in topNumbers order. For example,
     * top number "12" with suffix "000" becomes the line "1. 12000".
     */
    private void appendUserInput(String suffix) {
        StringBuilder topNumbersArg = new StringBuilder();
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < topNumbers.size(); i++) {
            String number = topNumbers.get(i);
            temp.add(number + suffix);
            topNumbersArg.append(i + 1).append(". ").append(number).append(suffix).append("\n");
        }
        wheelNumbersView.setText(topNumbersArg.toString());
        wheelNumbers = temp;
        // The title counts the characters of the first wheel number, for example "12" + "000"
        // gives "5 Wheels"; topNumbers must be non-empty.
        int noOfDigits = wheelNumbers.get(0).length();
        wheelTitleView.setText(noOfDigits + " Wheels");
    }

    public void onPatternStrategyClick(View view) {
        Intent intent = new Intent(this, PatternStrategyActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Every pick type needs a suffix of at least three characters.
     */
    private int getMinDigitLimit() {
        return 3;
    }
}
