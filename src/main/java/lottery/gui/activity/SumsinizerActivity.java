/*
 * Lets the user enter target sums and a block of candidate numbers, passes both to Sumsinizer when
 * the action bar's OK item is chosen, and shows the matching numbers in a dialog that can copy
 * them. onCreate binds the two input fields and stores the activity as the context that the
 * dialog's copy listener uses later. onOptionsItemSelected routes the home, OK, paste and help
 * items; paste fills the numbers field, not the sums field.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.Sumsinizer;
import lottery.gui.R;

public class SumsinizerActivity extends AppCompatActivity {
    private EditText sumField;
    private EditText numberField;
    /**
     * Assigned in onCreate so the anonymous dialog listener can reach the activity for copying.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumsinizer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        context = this;
        sumField = (EditText) findViewById(R.id.sum);
        numberField = (EditText) findViewById(R.id.numbers);
	}

    /**
     * Reads whitespace-separated target sums and one candidate number per line, then shows the
     * numbers Sumsinizer returns for those sums. Every sum token must parse as an int. Surrounding
     * whitespace is ignored; an empty field or a token that does not parse shows a short message
     * and no result.
     */
    private void onOkButtonClick() {
        String text = sumField.getText().toString();
        // Trimming before the split stops leading whitespace from producing an empty first token,
        // so " 12  15 " yields exactly ["12", "15"].
        String[] sumStrings = text.trim().split("\\s+");
        List<Integer> sums = new ArrayList<>();
        for (String sumString : sumStrings) {
            int sumValue;
            try {
                sumValue = Integer.parseInt(sumString);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Invalid sum", Toast.LENGTH_SHORT).show();
                return;
            }
            sums.add(sumValue);
        }
        text = numberField.getText().toString();
        // Candidates are split on "\n" only and are not trimmed, so each line reaches Sumsinizer
        // as typed, and a "\r" before a line break stays in its entry.
        List<String> numbers = Sumsinizer.getNumbersWithSum(sums, text.split("\n"));
        String output = "";
        for (String number : numbers) {
            // Every result line gets a trailing newline, so an empty result list gives an empty
            // dialog message rather than an error.
            output += number + "\n";
        }
        showResult(output);
    }

    private void showResult(final String output) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Result");
        builder.setMessage(output);
        builder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the exact dialog text, including the final newline.
                CopyPasteUtil.copy(context, output);
            }
        });
        // The listener is empty because the dialog closes on any button press; the button exists
        // only to give a way out.
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sum_sinizer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.ok) {
            onOkButtonClick();
            return true;
        } else if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(this, numberField);
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpSumsinizer));
            return true;
        } else {
            // Ids not handled here return false, meaning this activity did not consume the click.
            return false;
        }
    }
}
