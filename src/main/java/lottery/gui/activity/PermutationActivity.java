/*
 * Turns lines of digits typed into an input field into permutation lists appended to an output
 * view. Generate splits the input on newlines and skips rows whose trimmed length is under three.
 * Each remaining row goes through MillsNumberRankParserOld.parseNumber and then
 * PermutationGenerator. Clear empties only the output; the menu copies the output, pastes into the
 * input or shows help.
 */
package lottery.gui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Iterator;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.gui.R;
import lottery.gui.utils.generator.PermutationGenerator;

public class PermutationActivity extends AppCompatActivity {

    private EditText sequenceField;
    private TextView permutationsField;
    /**
     * Alias of the activity, used inside anonymous listeners where this refers to the listener.
     */
    private Context context;
    private Button clear, generate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permutation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        context = this;
        clear = (Button) findViewById(R.id.clear);
        generate = (Button) findViewById(R.id.generate);
        sequenceField = (EditText) findViewById(R.id.sequence);
        permutationsField = (TextView) findViewById(R.id.permutations);
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sequences = sequenceField.getText().toString();
                // Blank or whitespace-only input only shows the toast; nothing is generated or
                // cleared.
                if (sequences.trim().isEmpty()) {
                    Toast.makeText(context, "Please enter at least 3 digits in a line.", Toast.LENGTH_LONG).show();
                    return;
                }
                String[] rows = sequences.split("\n");
                for (int i = 0; i < rows.length; i++) {
                    String row = rows[i].trim();
                    // Short rows are skipped without a message; input "12\n345" produces output
                    // only for "345".
                    if (row.length() < 3) {
                        continue;
                    }
                    // The untrimmed row is parsed, although the length test used the trimmed copy.
                    PermutationGenerator generator = new PermutationGenerator(MillsNumberRankParserOld.parseNumber(rows[i]));
                    Iterator iterator = generator.generate().iterator();
                    String result = "";
                    while (iterator.hasNext()) {
                        // Each permutation goes on its own line; the raw Iterator needs the String
                        // cast.
                        result += (String) iterator.next() + "\n";
                    }
                    // Appends, so earlier results stay until Clear; two extra newlines separate
                    // one row's block from the next.
                    permutationsField.append(result + "\n\n");
                    // Clearing the field inside the loop does not stop later rows, because rows
                    // was split before the loop began.
                    sequenceField.setText("");
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permutationsField.setText("");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.permutation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            CopyPasteUtil.copy(context, permutationsField);
            return true;
        } else if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(context, sequenceField);
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPermutation));
            return true;
        }
        return false;
    }

}
