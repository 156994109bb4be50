/*
 * Builds a "DNA" view of past draws from intent extras. For each draw it writes the date and
 * number, an odd/even code, and front, back and split pair markers into five parallel text
 * columns. A value is coloured red when it repeats in the neighbouring draw on either side, and
 * green otherwise. onCreate reads pickType and the numbers and dates lists, then calls generateDNA
 * once. A days dialog opened from the filter menu item changes size and calls generateTopBalls,
 * which ranks how often each digit appears in each position over the first size draws.
 */
package lottery.gui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import lottery.gui.utils.generator.OddEvenGenerator;

public class PastDrawsDnaActivity extends AppCompatActivity {

    //region Member Variables
    private PickType pickType;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;

    int stateId = 0;
    DrawTime drawTime = null;
    /**
     * The number of draws, counted from the start of numbers, that generateTopBalls ranks; the
     * dialog keeps it in step with days.
     */
    int size = 30;
    SELECTION days = SELECTION.THIRTY_DAYS;

    //endregion

    //region Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draw_dna);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Past Draws DNA");
        }

        // stateId keeps 0 when the intent carries no "state_id" extra.
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        // Both lists are dereferenced here, so the intent must carry "numbers" and "dates".
        Log.d("ccccc", dates.size() + "" + numbers.size());
        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);
        generateDNA();
    }

    //endregion

    //region Private Methods

    private String generateDNA() {
        ((TextView) findViewById(R.id.data_1)).setText("");
        ((TextView) findViewById(R.id.data_2)).setText("");
        ((TextView) findViewById(R.id.data_3)).setText("");
        ((TextView) findViewById(R.id.data_4)).setText("");
        ((TextView) findViewById(R.id.data_4)).setText("");

        ((TextView) findViewById(R.id.data_1)).append(Html.fromHtml("<b>Draw</b><br/>"));
        ((TextView) findViewById(R.id.data_2)).append(Html.fromHtml("<b>Code</b><br/>"));
        ((TextView) findViewById(R.id.data_3)).append(Html.fromHtml("<b>Front Pair</b><br/>"));
        ((TextView) findViewById(R.id.data_4)).append(Html.fromHtml("<b>Back Pair</b><br/>"));
        ((TextView) findViewById(R.id.data_5)).append(Html.fromHtml("<b>Split Pair</b><br/>"));
        // each draw is compared with its neighbours on both sides
        for (int i = 0; i < numbers.size() - 1; i++) {
            // The first draw has no previous neighbour, so null is passed and the helpers compare
            // only with the next draw. Each row reads numbers.get(i + 1), so the loop stops one
            // short of the end and the final draw appears only as the last row's next neighbour.
            String previousNumber = null;
            if (i > 0) {
                previousNumber = numbers.get(i - 1);
            }
            // dates is read with the same index, so it must have at least numbers.size() - 1
            // entries.
            String date = dates.get(i);
            // MID and EVE markers are removed, and if there is a comma everything up to and
            // including the first one is dropped; for example "Sat,X MID" becomes "X ".
            if (date.contains("MID")) {
                date = date.replace("MID", "");
            }
            if (date.contains("EVE")) {
                date = date.replace("EVE", "");
            }
            if (date.contains(",")) {
                date = date.substring(date.indexOf(",") + 1);
            }
            // Each column TextView gets exactly one line per draw so that rows line up across the
            // five columns.
            String currentNumber = numbers.get(i);
            String nextNumber = numbers.get(i + 1);
            ((TextView) findViewById(R.id.data_1)).append(Html.fromHtml(date + "<b>&nbsp;&nbsp;&nbsp;&nbsp;" + currentNumber + "</b><br/>"));
            ((TextView) findViewById(R.id.data_2)).append(Html.fromHtml(getCode(currentNumber, nextNumber, previousNumber) + "<br/>"));
            ((TextView) findViewById(R.id.data_3)).append(Html.fromHtml(getFrontPair(currentNumber, nextNumber, previousNumber) + "<br/>"));
            ((TextView) findViewById(R.id.data_4)).append(Html.fromHtml(getBackPair(currentNumber, nextNumber, previousNumber) + "<br/>"));
            ((TextView) findViewById(R.id.data_5)).append(Html.fromHtml(getSplitPair(currentNumber, nextNumber, previousNumber) + "<br/>"));
        }
        return "";
    }

    /**
     * Compares the strings from OddEvenGenerator.getNumberMap case-insensitively, checking the
     * next draw first and then the previous one when present. A match with either gives red
     * (#FF0000), otherwise green (#279524). The code itself is shown in both cases.
     */
    private String getCode(String currentNumber, String nextNumber, String previousNumber) {
        String todayCode = OddEvenGenerator.getNumberMap(currentNumber);
        String tomorrowCode = OddEvenGenerator.getNumberMap(nextNumber);
        String yesterdayCode = null;
        if (previousNumber != null && !previousNumber.isEmpty()) {
            yesterdayCode = OddEvenGenerator.getNumberMap(previousNumber);
        }
        if (todayCode.equalsIgnoreCase(tomorrowCode)) {
            return "<b><font color='#FF0000'>" + todayCode + "</font></b>";
        } else if (yesterdayCode != null) {
            if (todayCode.equalsIgnoreCase(yesterdayCode)) {
                return "<b><font color='#FF0000'>" + todayCode + "</font></b>";
            } else {
                return "<b><font color='#279524'>" + todayCode + "</font></b>";
            }
        }
        return "<b><font color='#279524'>" + todayCode + "</font></b>";
    }

    /**
     * Compares the first two entries of each number's DigitCounter array, joined as strings. On a
     * match with the next or previous draw it returns the pair in red followed by a green F, or FF
     * for pick4. For example, current "123" and next "129" both give "12", so the result is red 12
     * plus green F. With no match the cell is all green: F three times for pick3 and four times
     * for any other pick type.
     */
    private String getFrontPair(String currentNumber, String nextNumber, String previousNumber) {
        String frontPairsVal = "<b><font color='#279524'>F</font></b>";
        if (pickType == PickType.pick4) {
            frontPairsVal = "<b><font color='#279524'>FF</font></b>";
        }
        String[] todayCode = new DigitCounter(currentNumber).convertToArray();
        String[] tomorrowCode = new DigitCounter(nextNumber).convertToArray();
        String[] yesterdayCode = null;
        if (previousNumber != null && !previousNumber.isEmpty()) {
            yesterdayCode = new DigitCounter(previousNumber).convertToArray();
        }
        if ((todayCode[0] + todayCode[1]).equalsIgnoreCase(tomorrowCode[0] + tomorrowCode[1])) {
            return "<b><font color='#FF0000'>" + todayCode[0] + todayCode[1] + "</font></b>" + frontPairsVal;
        } else if (yesterdayCode != null) {
            if ((todayCode[0] + todayCode[1]).equalsIgnoreCase(yesterdayCode[0] + yesterdayCode[1])) {
                return "<b><font color='#FF0000'>" + todayCode[0] + todayCode[1] + "</font></b>" + frontPairsVal;
            } else {
                if (pickType == PickType.pick3) {
                    return "<b><font color='#279524'>FFF</font></b>";
                }
                return "<b><font color='#279524'>FFFF</font></b>";
            }
        } else {
            if (pickType == PickType.pick3) {
                return "<b><font color='#279524'>FFF</font></b>";
            }
            return "<b><font color='#279524'>FFFF</font></b>";
        }
    }

    /**
     * Uses the front-pair scheme on the last two array entries, with the green B filler placed
     * before the red pair. For example, current "123" and previous "923" share "23", giving green
     * B then red 23.
     */
    private String getBackPair(String currentNumber, String nextNumber, String previousNumber) {
        String backPairsVal = "<b><font color='#279524'>B</font></b>";
        if (pickType == PickType.pick4) {
            backPairsVal = "<b><font color='#279524'>BB</font></b>";
        }
        String[] todayCode = new DigitCounter(currentNumber).convertToArray();
        String[] tomorrowCode = new DigitCounter(nextNumber).convertToArray();
        String[] yesterdayCode = null;
        if (previousNumber != null && !previousNumber.isEmpty()) {
            yesterdayCode = new DigitCounter(previousNumber).convertToArray();
        }
        if ((todayCode[todayCode.length - 2] + todayCode[todayCode.length - 1]).equalsIgnoreCase(tomorrowCode[tomorrowCode.length - 2] + tomorrowCode[tomorrowCode.length - 1])) {
            return backPairsVal + "<b><font color='#FF0000'>" + todayCode[todayCode.length - 2] + todayCode[todayCode.length - 1] + "</font></b>";
        } else if (yesterdayCode != null) {
            if ((todayCode[todayCode.length - 2] + todayCode[todayCode.length - 1]).equalsIgnoreCase(yesterdayCode[yesterdayCode.length - 2] + yesterdayCode[yesterdayCode.length - 1])) {
                return backPairsVal + "<b><font color='#FF0000'>" + todayCode[todayCode.length - 2] + todayCode[todayCode.length - 1] + "</font></b>";
            } else {
                if (pickType == PickType.pick3) {
                    return "<b><font color='#279524'>BBB</font></b>";
                }
                return "<b><font color='#279524'>BBBB</font></b>";
            }
        } else {
            if (pickType == PickType.pick3) {
                return "<b><font color='#279524'>BBB</font></b>";
            }
            return "<b><font color='#279524'>BBBB</font></b>";
        }
    }

    /**
     * Compares the first and last array entries. splitPairsVal closes the red span, inserts a
     * green S (SS for pick4) and reopens red, so a match shows red first digit, green filler, red
     * last digit. For example, "123" against "153" matches on 1 and 3.
     */
    private String getSplitPair(String currentNumber, String nextNumber, String previousNumber) {
        String splitPairsVal = "</font></b><b><font color='#279524'>S</font></b><b><font color='#FF0000'>";
        if (pickType == PickType.pick4) {
            splitPairsVal = "</font></b><b><font color='#279524'>SS</font></b><b><font color='#FF0000'>";
        }
        String[] todayCode = new DigitCounter(currentNumber).convertToArray();
        String[] tomorrowCode = new DigitCounter(nextNumber).convertToArray();
        String[] yesterdayCode = null;
        if (previousNumber != null && !previousNumber.isEmpty()) {
            yesterdayCode = new DigitCounter(previousNumber).convertToArray();
        }
        if ((todayCode[0] + todayCode[todayCode.length - 1]).equalsIgnoreCase(tomorrowCode[0] + tomorrowCode[tomorrowCode.length - 1])) {
            return "<b><font color='#FF0000'>" + todayCode[0] + splitPairsVal + todayCode[todayCode.length - 1] + "</font></b>";
        } else if (yesterdayCode != null) {
            if ((todayCode[0] + todayCode[todayCode.length - 1]).equalsIgnoreCase(yesterdayCode[0] + yesterdayCode[yesterdayCode.length - 1])) {
                return "<b><font color='#FF0000'>" + todayCode[0] + splitPairsVal + todayCode[todayCode.length - 1] + "</font></b>";
            } else {
                if (pickType == PickType.pick3) {
                    return "<b><font color='#279524'>SSS</font></b>";
                }
                return "<b><font color='#279524'>SSSS</font></b>";
            }
        } else {
            if (pickType == PickType.pick3) {
                return "<b><font color='#279524'>SSS</font></b>";
            }
            return "<b><font color='#279524'>SSSS</font></b>";
        }
    }

    /**
     * Preselects the radio item for the current days value, in the order 15, 30, 60 and 90 days,
     * then Year.
     */
    private void selectDaysDialog() {
        int selected = 0;
        switch (days) {
            case FIFTEEN_DAYS:
                selected = 0;
                break;
            case THIRTY_DAYS:
                selected = 1;
                break;
            case SIXTY_DAYS:
                selected = 2;
                break;
            case NINETY_DAYS:
                selected = 3;
                break;
            case YEAR:
                selected = 4;
                break;
        }
        String[] lineArray = new String[5];
        lineArray[0] = "15 days";
        lineArray[1] = "30 days";
        lineArray[2] = "60 days";
        lineArray[3] = "90 days";
        lineArray[4] = "Year";
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Picking an item updates days and size and regenerates the top balls at once, so the OK
        // button only closes the dialog.
        dialogBuilder.setSingleChoiceItems(lineArray, selected,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int itemId) {
                        switch (itemId) {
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
                                // Year takes every draw but one: size becomes numbers.size() - 1
                                // and generateTopBalls reads that many from the start.
                                size = numbers.size() - 1;
                                generateTopBalls();
                                break;
                        }
                    }
                }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDial = dialogBuilder.create();
        Window window = alertDial.getWindow();
        // Anchors the dialog to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        alertDial.show();
    }

    /**
     * Takes the first size draws, converts each to an int array and, for each of
     * pickType.getNoOfPicks() positions, ranks the digits through getFrequency. textList[j] then
     * collects rank j+1 from every position in turn, so each of the ten blocks lists one rank per
     * position. Blocks are separated by an extra line break.
     */
    private void generateTopBalls() {
        // Math.min keeps the slice inside the list; for example, size 90 with 40 draws uses all
        // 40.
        ArrayList<String> numberList = new ArrayList<>(numbers.subList(0, Math.min(size, numbers.size())));
        ArrayList<int[]> evalList = new ArrayList<int[]>();
        ArrayList<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();
        for (int j = 0; j < numberList.size(); j++) {
            int result[] = DigitCounter.convertToArray(numberList.get(j));
            evalList.add(result);
        }
        // digit frequencies per position
        for (int i = 0; i < pickType.getNoOfPicks(); i++) {
            // Every array in evalList must have at least getNoOfPicks() entries, since digits[i]
            // is read for each position.
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int j = 0; j < evalList.size(); j++) {
                int[] digits = evalList.get(j);
                list.add(digits[i]);
            }
            ArrayList<String> topList = getFrequency(list);
            finalList.add(topList);
        }
        ArrayList<StringBuilder> textList = new ArrayList<StringBuilder>();
        for (int i = 0; i < 10; i++) {
            StringBuilder txt = new StringBuilder();
            textList.add(txt);
        }
        for (int i = 0; i < finalList.size(); i++) {
            ArrayList<String> list = finalList.get(i);
            for (int j = 0; j < list.size(); j++) {
                String text = list.get(j);
                // "-1" marks a digit that never appeared. At the tenth rank it becomes empty; at
                // any other rank a 9 in white font is written instead.
                if (text.equalsIgnoreCase("-1")) {
                    if (j == 9) {
                        text = "";
                    } else {
                        text = "<font color='#FFFFFF'>9</font>";
                    }
                }
                // Ranks are numbered from 1, so index 0 is prefixed "1. ".
                text = "<b>" + (j + 1) + ".</b> " + text + "<br>";
                StringBuilder sb = textList.get(j);
                sb.append(text);
            }
        }
        String finalText = "";
        for (int i = 0; i < textList.size(); i++) {
            StringBuilder sb = textList.get(i);
            finalText += sb.toString() + "<br>";
        }
        // The title shows size, which for Year is numbers.size() - 1 rather than a day count.
        getSupportActionBar().setTitle("Top Balls (" + size + " days)");
        ((TextView) findViewById(R.id.title)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.data)).setText(Html.fromHtml(finalText));
    }

    /**
     * Counts each value in a, with counters preset only for 0 through 9, so every value must be a
     * single digit. Entries are sorted by count in descending order, and because Collections.sort
     * is stable, equal counts keep their entry-set order. Each digit yields "d&nbsp;&nbsp;&nbsp;(n
     * times)", or "-1" when its count is zero, so the result always has ten entries. For [1,1,5]
     * it gives 1 (2 times), 5 (1 times), then eight "-1".
     */
    public static ArrayList<String> getFrequency(ArrayList<Integer> a) {
        HashMap<Integer, Integer> m = new HashMap<Integer, Integer>();
        for (int i = 0; i < 10; i++) {
            m.put(i, 0);
        }
        for (int i = 0; i < a.size(); i++) {
            m.put(a.get(i), m.get(a.get(i)) + 1);
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(m.entrySet());
        java.util.Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        ArrayList<String> finalList = new ArrayList<String>();
        for (Map.Entry<Integer, Integer> item : list) {
            if (item.getValue() != 0) {
                finalList.add(item.getKey() + "&nbsp;&nbsp;&nbsp;" + "(" + item.getValue() + " times)");
            } else {
                // digit never drawn
                finalList.add("-1");
            }
        }
        return finalList;
    }

    //endregion

    //region Enums

    public enum SELECTION {
        /**
         * The declaration order matches the dialog's item indices 0 to 4.
         */
        FIFTEEN_DAYS,
        THIRTY_DAYS,
        SIXTY_DAYS,
        NINETY_DAYS,
        YEAR
    }

    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The filter item opens the days dialog; any other item falls through to the superclass.
        if (item.getItemId() == R.id.filter) {
            selectDaysDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns code unchanged; no colouring is added here.
     */
    private String getColorCode(String code) {
        return code;
    }

}
