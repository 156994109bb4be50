/*
 * Shows, for each digit position of recent draw numbers, the ten digits ranked from most to least
 * frequent, as HTML text grouped by rank. onCreate reads the numbers list and pick type from the
 * intent and calls generateTopBalls. That method takes the first size numbers, splits each into
 * digits, ranks each position with getFrequency and renders the result. The filter menu opens
 * selectDaysDialog, which changes size and days and rebuilds the view at once.
 */
package lottery.gui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.gui.R;

public class TopBallPositionActivity extends AppCompatActivity {

    int stateId = 0;
    DrawTime drawTime = null;

    private PickType pickType;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;

    public enum SELECTION {
        FIFTEEN_DAYS,
        THIRTY_DAYS,
        SIXTY_DAYS,
        NINETY_DAYS,
        YEAR
    }

    /**
     * Number of leading entries of numbers to analyse; it must not exceed numbers.size(), or
     * subList in generateTopBalls throws IndexOutOfBoundsException.
     */
    int size = 30;

    /**
     * Current choice, used only to preselect the dialog option; it is kept in step with size.
     */
    SELECTION days = SELECTION.THIRTY_DAYS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_balls);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Matches the initial size of 30; generateTopBalls sets the title again from size.
            getSupportActionBar().setTitle("Top Balls (30 days)");
        }

        // Keeps 0 when the extra is absent.
        stateId = getIntent().getIntExtra("state_id", stateId);

        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        generateTopBalls();
    }

    private void selectDaysDialog() {

        // Dialog index for the current selection, in the same order as optionsArray.
        int checked = 0;
        switch (days) {
            case FIFTEEN_DAYS:
                checked = 0;
                break;
            case THIRTY_DAYS:
                checked = 1;
                break;
            case SIXTY_DAYS:
                checked = 2;
                break;
            case NINETY_DAYS:
                checked = 3;
                break;
            case YEAR:
                checked = 4;
                break;
        }

        String[] optionsArray = {"15 days", "30 days",
                "60 days", "90 days", "Year"};

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        // Picking an option applies it straight away; the OK button only closes the dialog.
        builder.setSingleChoiceItems(optionsArray, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                days = SELECTION.FIFTEEN_DAYS;
                                size = 15;
                                generateTopBalls();
                                break;
                            case 1:
                                days = SELECTION.THIRTY_DAYS;
                                size = 30;
                                generateTopBalls();
                                break;
                            case 2:
                                days = SELECTION.SIXTY_DAYS;
                                size = 60;
                                generateTopBalls();
                                break;
                            case 3:
                                days = SELECTION.NINETY_DAYS;
                                size = 90;
                                generateTopBalls();
                                break;
                            case 4:
                                days = SELECTION.YEAR;
                                // Uses every entry except the last one; the title then shows this
                                // count followed by "days".
                                size = numbers.size() - 1;
                                generateTopBalls();
                                break;
                        }
                    }
                }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        // Anchors the dialog to the bottom edge of the screen.
        alert.getWindow().setGravity(Gravity.BOTTOM);
        alert.show();
    }

    /**
     * Builds one ranked list per digit position, then regroups the lists by rank, so group j holds
     * the (j+1)-th most frequent digit of every position. Example for pick 3 where the three
     * positions lead with 4, 1 and 7: the first group reads "1. 4 …", "1. 1 …", "1. 7 …", followed
     * by a blank line.
     */
    private void generateTopBalls() {

        ArrayList<String> numberString = new ArrayList<>(
                numbers.subList(0, size));
        ArrayList<int[]> digitArr = new ArrayList<>();
        ArrayList<ArrayList<String>> topBalls = new ArrayList<>();

        for (int i = 0; i < numberString.size(); i++) {
            digitArr.add(
                    DigitCounter.convertToArray(numberString.get(i)));
        }

        // Each number must have at least getNoOfPicks digits, since index j reads position j of
        // its digit array.
        for (int j = 0; j < pickType.getNoOfPicks(); j++) {

            ArrayList<Integer> digitList = new ArrayList<>();

            for (int i = 0; i < digitArr.size(); i++) {
                digitList.add(digitArr.get(i)[j]);
            }

            ArrayList<String> frequencyString = getFrequency(digitList);
            topBalls.add(frequencyString);
        }

        String display = "";

        ArrayList<StringBuilder> literals = new ArrayList<>();

        // Ten builders, one per rank, because getFrequency always returns ten entries.
        for (int i = 0; i < 10; i++) {
            literals.add(new StringBuilder());
        }

        for (int i = 0; i < topBalls.size(); i++) {

            ArrayList<String> arrayList = topBalls.get(i);

            for (int j = 0; j < arrayList.size(); j++) {

                String str = "";

                // A -1 entry stands for a digit that never occurred; ranks 1 to 9 show a white "9"
                // in its place, and rank 10 shows nothing after the label.
                if (arrayList.get(j).equalsIgnoreCase("-1")) {
                    if (j == 9) {
                        str = "";
                    } else {
                        str = "<font color='#FFFFFF'>9</font>";
                    }
                } else {
                    str = arrayList.get(j);
                }

                str = "<b>" + (j + 1) + ".</b> " + str + "<br>";

                StringBuilder b = literals.get(j);
                b.append(str);
            }
        }

        for (int i = 0; i < literals.size(); i++) {
            // The extra break separates one rank group from the next.
            display += literals.get(i).toString() + "<br>";
        }

        getSupportActionBar().setTitle("Top Balls (" + size + " days)");

        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.data)).setText(Html.fromHtml(display));
    }

    /**
     * Counts each digit 0 to 9 and returns exactly ten strings ordered by count, highest first;
     * digits with a count of zero become "-1". Seeding all ten keys with 0 keeps get from
     * returning null, while a value outside 0 to 9 would unbox null and throw
     * NullPointerException. Example: [3, 3, 7] gives "3 (2 times)", "7 (1 times)", then eight
     * "-1".
     */
    public static ArrayList<String> getFrequency(ArrayList<Integer> arrNums1) {

        HashMap<Integer, Integer> dupRemovalMap = new HashMap<Integer, Integer>();

        for (int i = 0; i < 10; i++) {
            dupRemovalMap.put(i, 0);
        }

        for (int i = 0; i < arrNums1.size(); i++) {

            int key = arrNums1.get(i);
            int val = dupRemovalMap.get(key);

            val++;
            dupRemovalMap.put(key, val);

        }

        List<Map.Entry<Integer, Integer>> mostRepeated = new ArrayList<>(dupRemovalMap.entrySet());
        // Sorts by count, highest first; Collections.sort is stable, so ties keep the map's
        // iteration order.
        Collections.sort(mostRepeated, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        ArrayList<String> list = new ArrayList<>();

        for (Map.Entry<Integer, Integer> vals : mostRepeated) {
            if (vals.getValue() != 0) {
                list.add(vals.getKey() + "&nbsp;&nbsp;&nbsp;" + "(" + vals.getValue() + " times)");
            } else {
                list.add("-1");
            }
        }

        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_ball_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // The filter menu item opens the day-range dialog.
        if (item.getItemId() == R.id.filter) {
            selectDaysDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
