/*
 * Converts a typed list of ranks into numbers, using ball ranks built from the draw history chosen
 * in the action bar, and shows the result for copying. onCreate wires the action-bar spinner
 * through ActionBarNavigationListener. Each selection calls afterItemSelected, which rebuilds the
 * generator and converter from the listener's current numbers. The OK menu item then reads the
 * input field, runs it through that converter, and shows the trimmed output in a dialog with a
 * Copy button.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.RankToNumberConverter;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.R;
import lottery.gui.view.ActionBarNavigationListener;

public class StrategyKeyActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {
    private PickType pickType;
    private MillsBallRankGenerator converter;
    private RankToNumberConverter parser;
    private EditText inputField;

    protected ActionBarNavigationListener listener;
    /**
     * Holds this activity so the dialog's anonymous Copy listener and the paste action can reach
     * it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_key);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }


        context = this;
        Bundle bundle = getIntent().getExtras();
        NumberDateHolder holder = new NumberDateHolder(bundle);
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);

        pickType = (PickType) this.getIntent().getSerializableExtra("pickType");

        inputField = (EditText) findViewById(R.id.input);


    }

    /**
     * parser is set only in afterItemSelected, so this needs a spinner selection to have happened
     * first.
     */
    public void onOkClick() {
        String input = inputField.getText().toString();
        final String output = parser.convertList(input).trim();
        new AlertDialog.Builder(this)
                .setTitle("Result")
                .setMessage(output)
                .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        CopyPasteUtil.copy(context, output);
                    }
                })
                .setNegativeButton("OK", null).setInverseBackgroundForced(true)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.strategy_key_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpStrategyKey));
            return true;
        } else if (item.getItemId() == R.id.ok) {
            onOkClick();
            return true;
        } else if (item.getItemId() == R.id.paste) {
            // Pastes the clipboard text into the input field.
            CopyPasteUtil.paste(context, inputField);
            return true;
        }

        // Items not handled here return false without going to the superclass.
        return false;
    }

    @Override
    public void afterItemSelected(int index) {

        // Each selection replaces both the generator and the converter, so later conversions use
        // ball ranks built from the numbers now selected; index itself is not used.
        converter = new MillsBallRankGenerator(pickType, listener.getNumbers());
        parser = new MillsRankToNumberConverter(converter.getBallRanks());
    }
}
