/*
 * For a digit sum typed by the user, lists the pick3 or pick4 digit strings whose digits add up to
 * it. Each group of strings that DigitMatcher.isDuplicate treats as matching is reduced to the
 * first one reached in 000..999 or 0000..9999 order. Pressing generate hides the button, then 50
 * ms later shows it again, clears the output and runs the generator for whichever pick radio
 * button is checked. Results are appended to the output view, which the copy menu item copies.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;

public class SuperSumActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_sum);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView generate = (TextView) findViewById(R.id.generate);
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The button is made visible again before any checks, so it reappears even
                        // when the input is empty.
                        v.setVisibility(View.VISIBLE);
                        // Empty input does nothing. Any other input that does not parse as an
                        // int produces no output.
                        if (((TextView) findViewById(R.id.input)).getText().toString().isEmpty()) {
                            return;
                        }
                        ((TextView) findViewById(R.id.output)).setText("");
                        // Each checked radio button appends its own list; if neither is checked,
                        // the output stays cleared.
                        if (((RadioButton) findViewById(R.id.pick3)).isChecked()) {
                          generateCombosPick3();
                        }
                        if (((RadioButton) findViewById(R.id.pick4)).isChecked()) {
                            generateCombosPick4();
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Walks all 10,000 ordered digit quadruples, with the last digit changing fastest, and keeps a
     * quadruple only if containsCombo finds no duplicate already kept. For sum 2 the first hit is
     * 0002 (i = j = k = 0, l = 2). Digit sums run from 0 to 36, so sums outside that range give no
     * output.
     */
    private void generateCombosPick4() {
        // Holds the strings "0" to "9", which are parsed back, so n1..n4 always equal the loop
        // indexes.
        String[] arrEnds = new String[10];

        ArrayList<String> comboArr = new ArrayList<>();

        int sumOfFourNumbers;
        int n1 = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;

        //get sum
        try {
            // Input that does not parse as an int returns silently, leaving the output already
            // cleared by the caller.
            sumOfFourNumbers = Integer.parseInt(((TextView) findViewById(R.id.input)).getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // init
        arrEnds[0] = "0";
        arrEnds[1] = "1";
        arrEnds[2] = "2";
        arrEnds[3] = "3";
        arrEnds[4] = "4";
        arrEnds[5] = "5";
        arrEnds[6] = "6";
        arrEnds[7] = "7";
        arrEnds[8] = "8";
        arrEnds[9] = "9";

        //find all possible combos
        for (int i = 0; i < 10; i++) {
            n1 = Integer.parseInt(arrEnds[i]);

            for (int j = 0; j < 10; j++) {
                n2 = Integer.parseInt(arrEnds[j]);

                for (int k = 0; k < 10; k++) {
                    n3 = Integer.parseInt(arrEnds[k]);

                    for (int l = 0; l < 10; l++) {
                        n4 = Integer.parseInt(arrEnds[l]);

                        if ((n1 + n2 + n3 + n4) == sumOfFourNumbers) {

                            if (!containsCombo(comboArr, "" + n1 + n2 + n3 + n4)) {
                                comboArr.add("" + n1 + n2 + n3 + n4);
                            }
                        }
                    }
                }
            }

            if (((n1 + n2 + n3 + n4) == sumOfFourNumbers) && !containsCombo(comboArr, "" + n1 + n2 + n3 + n4)) {
                comboArr.add("" + n1 + n2 + n3 + n4);
            }
        }
        // Each kept combination is followed by a blank line.
        for (int i = 0; i < comboArr.size(); i++) {
            ((TextView) findViewById(R.id.output)).append(comboArr.get(i) + "\n\n");
        }
    }

    /**
     * Same search as the pick4 version with three digits: 1,000 ordered triples and digit sums
     * from 0 to 27.
     */
    private void generateCombosPick3() {
        String[] arrEnds = new String[10];

        ArrayList<String> comboArr = new ArrayList<String>();

        int sumOfThreeNumbers;
        int n1 = 0;
        int n2 = 0;
        int n3 = 0;

        //get sum
        try {
            // A value that does not parse ends the method, leaving the cleared output empty.
            sumOfThreeNumbers = Integer.parseInt(((TextView) findViewById(R.id.input)).getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // init
        arrEnds[0] = "0";
        arrEnds[1] = "1";
        arrEnds[2] = "2";
        arrEnds[3] = "3";
        arrEnds[4] = "4";
        arrEnds[5] = "5";
        arrEnds[6] = "6";
        arrEnds[7] = "7";
        arrEnds[8] = "8";
        arrEnds[9] = "9";

        //find all possible combos
        for (int i = 0; i < 10; i++) {
            n1 = Integer.parseInt(arrEnds[i]);

            for (int j = 0; j < 10; j++) {
                n2 = Integer.parseInt(arrEnds[j]);

                for (int k = 0; k < 10; k++) {
                    n3 = Integer.parseInt(arrEnds[k]);

                    if ((n1 + n2 + n3) == sumOfThreeNumbers) {

                        if (!containsCombo(comboArr, "" + n1 + n2 + n3)) {
                            comboArr.add("" + n1 + n2 + n3);
                        }
                    }
                }
            }
            if (((n1 + n2 + n3) == sumOfThreeNumbers) && !containsCombo(comboArr, "" + n1 + n2 + n3)) {
                comboArr.add("" + n1 + n2 + n3);
            }
        }

        //print results
        for (int i = 0; i < comboArr.size(); i++) {
            ((TextView) findViewById(R.id.output)).append(comboArr.get(i) + "\n\n");
        }
    }

    /**
     * A linear scan that stops at the first kept entry DigitMatcher.isDuplicate matches, so each
     * candidate is checked against every kept result until one matches.
     */
    private boolean containsCombo(ArrayList<String> comboArr, String test) {
        for (int i = 0; i < comboArr.size(); i++) {
            if (DigitMatcher.isDuplicate(comboArr.get(i), test)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.consecutive_system, menu);
        // The screen has no help text, so the help item from the shared menu is always hidden.
        menu.findItem(R.id.help).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            // Copies the output exactly as shown, including the blank lines between combinations.
            CopyPasteUtil.copy(this, ((TextView) findViewById(R.id.output)).getText()
                    .toString());
            return true;
        }

        // Ids not handled here fall through to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
