/*
 * Builds the Tynic 3/4 system screen for a pick game. On each action-bar selection it generates
 * tynic numbers from the most recent Limit.skip window of draws, shows straight and box
 * next-appearance statistics, lists the numbers in a RowAdapter against the latest draw, sets up
 * the red-numbers box, and fills a top-key row with its appearance statistics. Tapping the number
 * or sum cell of the key row opens a dialog whose value narrows tynicNumbers through KeysGenerator
 * and replaces the list adapter. The menu copies system or red numbers, opens a filter screen with
 * tynicNumbers and the draw lists, or shows help. tynicNumbers and adapter are shared by
 * afterItemSelected, the key dialogs and the menu, so those actions depend on a selection having
 * been processed first.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.KeysGenerator;
import lottery.gui.utils.generator.MostProbableNumberPastDrawInfoGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.view.ViewUtil;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public class Tynic34SystemActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {
    /**
     * Stays 0 when the intent carries no "state_id"; it is forwarded to the filter screen.
     */
    int stateId = 0;
    DrawTime drawTime = null;
    private PickType pickType;
    private ActionBarNavigationListener listener;
    private View rowKeyView;
    private View topkeysView;
    private NonScrollableListView listView;
    private ArrayList<String> tynicNumbers;
    private View straightStatView;
    private View boxStatView;
    private TextView previousDrawDate;
    private TextView previousDrawNumber;
    private View redStatView;
    /**
     * Replaced on every selection and on every accepted key dialog; the copy items read whichever
     * adapter is current.
     */
    RowAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tynic34_system);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        topkeysView = findViewById(R.id.topkeysView);
        rowKeyView = findViewById(R.id.row_key);
        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView=findViewById(R.id.redBox);

        listView = (NonScrollableListView) findViewById(android.R.id.list);

        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        listener.setUpActionBar(this, spinner, numberDateHolder);
        ((TextView) rowKeyView.findViewById(R.id.number)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The cell is hidden for 50 ms as tap feedback, then shown again before the dialog
                // opens. KEY_NUMBER asks for a key digit, KEY_SUM for a key sum.
                v.setVisibility(View.INVISIBLE);
                // The Handler is created on the UI thread inside onClick, so the delayed runnable
                // also runs there and may touch views.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
                    }
                }, 50);
            }
        });
        ((TextView) rowKeyView.findViewById(R.id.sum)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same 50 ms feedback as the number cell, then opens the sum dialog (KEY_SUM).
                v.setVisibility(View.INVISIBLE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_SUM);
                    }
                }, 50);
            }
        });
    }

    private void openNumberFilter() {
        Intent intent = new Intent(this, GmPcFilterActivity.class);
        intent.putExtra("name", "Tynic 3/4 System Filter");
        intent.putExtra("state_id", stateId);
        // Sends tynicNumbers from the last selection, not a list narrowed by a key dialog.
        intent.putStringArrayListExtra("system_numbers", tynicNumbers);
        intent.putStringArrayListExtra("numbers", listener.getNumbers());
        intent.putStringArrayListExtra("dates", listener.getDates());
        intent.putExtra("pickType", pickType);
        // The draw time comes from the navigation listener rather than from the drawTime field.
        intent.putExtra("drawTime", listener.getDrawTime());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.tynic34_system, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.number_filter) {
            openNumberFilter();
            return true;
        } else if (id == R.id.help) {
            // The help text joins three sections: the system itself, red numbers and top keys.
            String helpString=getString(R.string.helpTynic34System)+getString(R.string.helprednumbers)+getString(R.string.helptopkeykey);
            DialogUtility.showHtmlHelpDialog(this,helpString);
            return true;
            }else if(id==R.id.copy){
            // After a key dialog this copies the narrowed selection, since the dialog installs a
            // new adapter.
            CopyPasteUtil.copy(this,  StringUtils.getCollectionAsString(adapter.getSystemNumbers(), "\n"));
            return true;
        }
        else if(id==R.id.red_copy){
            CopyPasteUtil.copy(this,  StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;}

        // Items not handled here return false instead of going to the superclass.
        return false;
    }

    @Override
    public void afterItemSelected(int position) {
        // Only the latest Limit.skip.getNoOfDays() draws feed the system; subList needs the list
        // to hold at least that many draws.
        tynicNumbers = new TynicNumberGenerator(listener.getNumbers().subList(0, Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();

        // Hands the statistics generator the same tynic-number rule used above, applied to
        // whatever data list and pick type it passes in.
        NextAppearanceStatGenerator.NextAppearanceStatCallable nextAppearanceStatCallable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
            @Override
            public List<String> call(List<String> dataList, PickType pickType) {
                return new TynicNumberGenerator(dataList, pickType).generateTynicNumbers();
            }
        };
        NextAppearanceStatGenerator nextAppearanceStatGenerator = new NextAppearanceStatGenerator();
        // The boolean picks the mode: false here for the straight statistics and true below for
        // box, both over the full draw list with the same window size.
        NextAppearanceStatGenerator.DetailedStat straightDetailedStat = nextAppearanceStatGenerator.getNextAppearanceStats(listener.getNumbers(), Limit.skip.getNoOfDays(), pickType, false, nextAppearanceStatCallable);
        populatePastDrawInfoView("Straight", straightStatView, straightDetailedStat);
        NextAppearanceStatGenerator.DetailedStat boxDetailedStat = nextAppearanceStatGenerator.getNextAppearanceStats(listener.getNumbers(), Limit.skip.getNoOfDays(), pickType, true, nextAppearanceStatCallable);
        populatePastDrawInfoView("Box", boxStatView, boxDetailedStat);

        String mostRecentDrawNumber = listener.getNumbers().get(0);
        String mostRecentDrawDateTime = listener.getDates().get(0);
        previousDrawNumber.setText(mostRecentDrawNumber);
        previousDrawDate.setText(mostRecentDrawDateTime);
        // The adapter receives the most recent draw together with the numbers.
        adapter = new RowAdapter(this, pickType, tynicNumbers, mostRecentDrawNumber);

        listView.setAdapter(adapter);
        RedNumbers365Generator rednumbers=new RedNumbers365Generator(this,listener.getNumbers(),listener.getDates(),pickType,redStatView);
        rednumbers.SetUpRedbox();
        // The same window of recent draws that produced tynicNumbers.
        List<String> last20Numbers = listener.getNumbers().subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(last20Numbers, pickType);
        String topKey = mostProbableNumberGenerator.generate(0);
        TextView topKeyKeyView = (TextView) findViewById(R.id.number1);
        // The generated key is shown with two spaces inserted by Utils.insertIn so it lines up
        // with the position labels below.
        topKeyKeyView.setText(Utils.insertIn(topKey, "  "));
        String plcaes;
        // One label per digit: three for pick3 and four for any other pick type.
        if (pickType == PickType.pick3)
            plcaes = " 1. 2. 3.";
        else
            plcaes = " 1. 2. 3. 4.";
        TextView topKeyPositions = (TextView) findViewById(R.id.positions1);
        topKeyPositions.setText(plcaes);
        TextView toptitle = (TextView) findViewById(R.id.title);
        toptitle.setText("Top Key #s");
        // The full draw history goes here, while the key above used only the recent window.
        getTopKey3digitSingle(topkeysView, listener.getNumbers(), pickType);
    }

    //methods for most probable digits
    private void getTopKey3digitSingle(View topkeysView, ArrayList<String> allData, PickType pickType) {
        // Uses entry index 2 (the third) for pick3 and index 3 (the fourth) otherwise, and hides
        // the row when the list is too short. Example: a pick4 game whose list has 3 entries hides
        // the view. Each generate(0) call is made again rather than reused.
        MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoGenerator = new MostProbableNumberPastDrawInfoGenerator(allData, Limit.skip.getNoOfDays(), pickType);
        if (pickType == PickType.pick3)
            if (mostProbableNumberPastDrawInfoGenerator.generate(0).size() >= 3)
                setView(topkeysView, mostProbableNumberPastDrawInfoGenerator.generate(0).get(2), allData.size());
            else
                topkeysView.setVisibility(View.GONE);
        else if (mostProbableNumberPastDrawInfoGenerator.generate(0).size() >= 4)
            setView(topkeysView, mostProbableNumberPastDrawInfoGenerator.generate(0).get(3), allData.size());
        else
            topkeysView.setVisibility(View.GONE);
    }

    /**
     * drawCount is the size of the whole history and is the base for the average and due figures.
     */
    private void setView(View topkeysView, AppearancePastDrawInfo patternStat, int drawCount) {
        TextView statusView = (TextView) topkeysView.findViewById(R.id.status);
        TextView nameView = (TextView) topkeysView.findViewById(R.id.name);
        TextView totalView = (TextView) topkeysView.findViewById(R.id.total);
        TextView averageView = (TextView) topkeysView.findViewById(R.id.average);
        AppearancePastDrawInfo dueStat = patternStat;
        TextView dueView = (TextView) topkeysView.findViewById(R.id.due);
        TextView lastAppearedView = (TextView) topkeysView.findViewById(R.id.lastAppeared);
        nameView.setText("Top Keys");
        totalView.setText(patternStat.getTotalAppearedLongStr());
        averageView.setText(patternStat.getAverageLongStr(drawCount));
        dueView.setText(dueStat.getDueLongStr(drawCount));
        lastAppearedView.setText(dueStat.getLastAppearedLongStr());
        if (dueStat instanceof AppearancePastDrawInfo) {
            AppearancePastDrawInfo straightStat = dueStat;
            TextView longestGapView = (TextView) topkeysView.findViewById(R.id.longestGap);
            longestGapView.setText(straightStat.getLongestGapLongStr());
        } else {
            topkeysView.findViewById(R.id.longestGap).setVisibility(View.GONE);
        }
        // A negative due value colours the status red; zero or more colours it green.
        if (patternStat.getDue(drawCount) < 0)
            statusView.setBackgroundColor(getResources().getColor(R.color.red_light));
        else
            statusView.setBackgroundColor(getResources().getColor(R.color.green_light));
    }

    private void populatePastDrawInfoView(String productName, View statView, NextAppearanceStatGenerator.DetailedStat detailedStat) {
        // Passes the full number and date lists so the shared helper can render the detailed
        // statistics.
        ViewUtil.populateDetailedPastDrawInfoView(this, productName, statView, detailedStat,
                listener.getNumbers(), listener.getDates());
    }

    // Accepts only digits and '-'
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any one bad character rejects the whole inserted chunk by returning "". Example:
            // pasting "1a2" inserts nothing, while "-12" passes.
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("-")) {
                    return "";
                }
            }
            // null keeps the source text as typed.
            return null;
        }
    };

    /**
     * type picks both the input filter and the KeysGenerator call; only the sum dialog restricts
     * typing.
     */
    private void enterKeyValueDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setText("");
        input.setSingleLine(true);
        input.setMaxLines(1);
        if (type == KeysGenerator.KEY_SUM)
            input.setFilters(new InputFilter[]{filter});
        builder.setView(input);
        // Back presses and outside taps do not close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                ArrayList<String> patternSelection = null;

                // Blank or whitespace-only text shows a prompt instead of changing the list.
                if (!value.trim().isEmpty()) {
                    if (type == KeysGenerator.KEY_NUMBER) {
                        // The number entry has no input filter, so this check is its only check
                        // before getKeyNumbers.
                        if (value.length() > 1 || !Character.isDigit(value.charAt(0))) {

                            // Example: "12" or "a" is rejected here, while "7" passes.
                            DialogUtility.showDialog(Tynic34SystemActivity.this, "Please enter a digit between 0-9");
                            return;
                        }
                        // Narrows the current tynicNumbers by the key digit.
                        patternSelection = KeysGenerator.getKeyNumbers(tynicNumbers, value);
                    } else if (type == KeysGenerator.KEY_SUM) {
                        // The sum text may include '-' because the filter allows it, and it is
                        // passed on as typed.
                        patternSelection = KeysGenerator.getKeySums(tynicNumbers, value);

                    }
                    // The new adapter replaces the list and again compares against index 0 of the
                    // draws as the most recent one.
                    adapter = new RowAdapter(Tynic34SystemActivity.this, pickType, patternSelection, listener.getNumbers().get(0));
                    listView.setAdapter(adapter);

                    ((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
                    ((ScrollView) findViewById(R.id.scroll)).smoothScrollTo(0, 0);
                    dialog.dismiss();
                } else {
                    DialogUtility.showDialog(Tynic34SystemActivity.this, "Please enter a number");
                }

            }
        });


        builder.show();
    }
}
