/*
 * Shows the Green Money numbers that box-match at least one Platinum number for the draw data in
 * the launching Intent. onCreate reads the extras and runs both generators, each on its own copy
 * of the numbers and dates. It collects the matches into full_numbers and renders them with a
 * heading. The copy menu item writes full_numbers out one per line.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;

/**
 * Shows the Green Money numbers that box-match any of the Platinum numbers.
 *
 * Usage:
 * It expects a Serializable {@link PickType} object and String lists of numbers and dates under the
 * extra keys "pickType", "numbers" and "dates" respectively,
 * inside the Intent which is used to open this activity.
 */
public class GPMatchToolActivity extends AppCompatActivity {

    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;

    /**
     * stateId and drawTime are read from the Intent but not used anywhere else in this class.
     */
    int stateId = 0;
    DrawTime drawTime = null;

    ArrayList<String> full_numbers = new ArrayList<>();
    ArrayList<String> green_money_numbers = null;
    ArrayList<String> platinum_cash_numbers = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp_match_tool);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("G&P match tool");

        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        // Each generator receives a fresh ArrayList copy, so changes one makes to its lists cannot
        // reach the other generator or the fields.
        green_money_numbers = new GreenMoneyGenerator(
                this,
                new ArrayList<String>(numbers),
                new ArrayList<String>(dates), pickType).getFullNumbers();

        platinum_cash_numbers = new PlatinumGenerator(
                this,
                new ArrayList<String>(numbers),
                new ArrayList<String>(dates), pickType).getFullNumbers();

        // The break stops at the first Platinum match, so each Green Money entry is added at most
        // once. The output keeps Green Money order, and an entry listed twice there appears twice.
        for (int i = 0; i < green_money_numbers.size(); i++) {
            final String four_digit = green_money_numbers.get(i);

            for (int k = 0; k < platinum_cash_numbers.size(); k++) {
                final String four_digit_2 = platinum_cash_numbers.get(k);

                if (DigitMatcher.isBoxNumber(four_digit, four_digit_2)) {

                    full_numbers.add(four_digit);
                    break;
                }
            }
        }


        String result = TextUtils.join(", ", full_numbers);
        // The placeholder text only affects the display; full_numbers stays empty, so copy then
        // yields an empty string.
        if (full_numbers.size() == 0) {
            result = "No matches today";
        }

        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml("<b>Today's Match<br/>" + getDate(dates.get(0)) + "</b>"));
        ((TextView) findViewById(R.id.data)).setText(Html.fromHtml("<br><br><h3>" + result + "</h3>"));
    }


    /**
     * Only the draw-time suffix comes from dateCode: a code ending in "MID" gives " MID" and
     * anything else gives " EVE". The date part is the device's current date.
     */
    private String getDate(final String dateCode) {
        String drawTime = dateCode.endsWith("MID") ? " MID" : " EVE";
        return DateFormat.format("EEEE, MMM d, yyyy", Calendar.getInstance()).toString() + drawTime;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gp_match_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.copy) {

            // Every number, including the last, is followed by a newline.
            String m = "";
            for (int i = 0; i < full_numbers.size(); i++) {
                String g = full_numbers.get(i);
                m += g + "\n";
            }
            CopyPasteUtil.copy(this, m);
            return true;
        }
        return false;
    }
}
