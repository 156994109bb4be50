/*
 * Generates numbers from a pattern built from a typed number and one of several pattern modes,
 * then opens the result screen. onCreate adds one three-choice spinner per digit of the pick type,
 * separated by "/" labels. The spinners are enabled only when the "select" mode is checked.
 * onPatternGenerateClick parses the number and counts matches among the six latest draws. It then
 * builds the output either from the spinner choices or from a fixed generator for the chosen mode,
 * and passes it on as newline-separated text.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.Pattern;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.gui.R;

public class PatternGeneratorActivity extends AppCompatActivity {
    /**
     * Choices shown in each digit spinner; the order matters because onPatternGenerateClick maps
     * them by position.
     */
    private String[] spinnerItems = {"-1", "S", "+1"};
    private Spinner[] spinners;
    private ArrayAdapter<String>[] spinnerAdapters;
    private EditText patternField;
    private ArrayList<String> numbers;
    private RadioGroup patternType;
    private LinearLayout patternSelector;
    private PickType pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_generator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        numbers = getIntent().getStringArrayListExtra("numbers");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        patternField = (EditText) findViewById(R.id.pattern);
        patternType = (RadioGroup) findViewById(R.id.patternType);
        patternSelector = (LinearLayout) findViewById(R.id.patternSelector);

        // One spinner per digit, so a pick type with four digits gets four spinners.
        spinners = new Spinner[PickType.getNoOfPicks(pickType)];
        spinnerAdapters = new ArrayAdapter[PickType.getNoOfPicks(pickType)];

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int y = 0; y < PickType.getNoOfPicks(pickType); y++) {
            spinners[y] = new Spinner(this);
            spinnerAdapters[y] = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
            spinnerAdapters[y].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinners[y].setAdapter(spinnerAdapters[y]);
            // Position 1 is "S", so each digit starts unchanged.
            spinners[y].setSelection(1);

            // Adds a "/" label before every spinner but the first, e.g. "S / S / S" for three
            // digits.
            if (y != 0) {
                TextView label = new TextView(this);
                label.setText("/");
                label.setPadding(10, 0, 10, 0);
                patternSelector.addView(label, params);
            }

            patternSelector.addView(spinners[y], params);
        }

        patternField.setText(numbers.get(0));

        // Starts disabled because none of the default checked modes below is "select"; the
        // listener enables the spinners only for that mode.
        setPatternSelectorsEnabled(false);
        patternType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.select)
                    setPatternSelectorsEnabled(true);
                else
                    setPatternSelectorsEnabled(false);
            }
        });

        // For pick3 only the first radio child is shown and checked; for other types the second
        // and third are shown, with the second checked.
        if (pickType == PickType.pick3) {
            patternType.getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton)patternType.getChildAt(0)).setChecked(true);

        } else {
            patternType.getChildAt(1).setVisibility(View.VISIBLE);
            patternType.getChildAt(2).setVisibility(View.VISIBLE);
            ((RadioButton)patternType.getChildAt(1)).setChecked(true);
        }
    }

    private void setPatternSelectorsEnabled(boolean enabled) {
        // Also toggles the "/" labels, since they are children of the same layout.
        for (int y = 0; y < patternSelector.getChildCount(); y++) {
            patternSelector.getChildAt(y).setEnabled(enabled);
        }
    }

    public void onPatternGenerateClick() {
        String pattern;

        try {
            // Turns the typed text into the pattern string; any exception means the input is
            // rejected and nothing is started.
            pattern = MillsNumberRankParserOld.parseNumber(patternField.getText().toString(), pickType, true);
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(this, "Please enter a number containing " + PickType.getNoOfPicks(pickType) + " digits", Toast.LENGTH_SHORT).show();

            return;
        }

        int no_of_matches = 0;
        String last_draw = "";

        // Needs at least six draws in numbers; each of the first six whose pattern matches is
        // added with a trailing ",\n" and counted.
        for (int y =0; y < 6; y++) {
            if (Pattern.isSamePattern(pattern, numbers.get(y), pickType)) {
                last_draw += numbers.get(y) + ",\n";
                no_of_matches++;
            }
        }

        String generated_numbers = "";

        if (patternType.getCheckedRadioButtonId() == R.id.select) {
            int[] patternSelections = new int[PickType.getNoOfPicks(pickType)];

            for (int y = 0; y < PickType.getNoOfPicks(pickType); y++) {
                int selectedItemPosition = spinners[y].getSelectedItemPosition();

                // "-1" maps to 9, "S" to 0, "+1" to 1
                switch (selectedItemPosition) {
                    case 0:
                        patternSelections[y] = 9;
                        break;
                    case 1:
                        patternSelections[y] = 0;
                        break;
                    case 2:
                        patternSelections[y] = 1;
                        break;
                }
            }

            // patternSelections holds one value per digit, mapped from the spinner positions
            // above.
            generated_numbers = Pattern.generateNumberFromPattern(patternSelections, pattern);
        } else {
            List<String> generated_numbers_list = new ArrayList<>();

            // If no mode id matches, the list stays empty and the result screen gets an empty
            // string.
            if (patternType.getCheckedRadioButtonId() == R.id.all)
                generated_numbers_list = Pattern.generatePick3Numbers(pattern);
            else if (patternType.getCheckedRadioButtonId() == R.id.pattern1)
                generated_numbers_list = Pattern.generatePick4Nunbers1(pattern);
            else if (patternType.getCheckedRadioButtonId() == R.id.pattern2)
                generated_numbers_list = Pattern.generatePick4Nunbers2(pattern);

            // Joins with a trailing separator, e.g. ["123", "456"] becomes "123,\n456,\n".
            for (String number : generated_numbers_list)
                generated_numbers += number + ",\n";
        }

        Intent intent = new Intent(this, PatternGeneratorResultActivity.class);
        intent.putExtra("last_draw", last_draw);
        intent.putExtra("last_draw_count", no_of_matches);
        intent.putExtra("numbers", generated_numbers);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pattern_generator_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if(item.getItemId() == R.id.go) {
            // Generation is started from this menu item; the method takes no View argument.
            onPatternGenerateClick();

            return true;
        } else if(item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPatternGenerator));

            return  true;
        }

        return false;
    }
}
