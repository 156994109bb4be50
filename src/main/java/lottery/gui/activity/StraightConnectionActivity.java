/*
 * Sorts numbers that the user typed or pasted and shows them in a dialog with a Copy button. Both
 * click handlers take a View, the signature used for layout click bindings; each splits the input
 * with StringUtils.toList, sorts it ascending or descending, then calls showDialog. The dialog
 * lists one entry per line and ends with a total count.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;

public class StraightConnectionActivity extends AppCompatActivity {

    private EditText inputField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_connection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        inputField = (EditText) findViewById(R.id.numbers);
    }

    public void onLowToHighClick(View view) {
        // The text is read at click time, so pasted or edited input is used as it stands.
        List<String> inputList = StringUtils.toList(inputField.getText().toString());
        StringUtils.sortStringList(inputList);
        showDialog(inputList);
    }

    public void onHighToLowClick(View view) {
        List<String> inputList = StringUtils.toList(inputField.getText().toString());
        // Same split as the ascending path; only the sort order differs.
        StringUtils.sortStringListReverse(inputList);
        showDialog(inputList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paste, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.paste) {
            // Paste fills the same input field that both sort handlers read.
            CopyPasteUtil.paste(this, inputField);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog(List<String> inputList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Joined once and captured, so Copy gets exactly the listed entries without the total
        // line; three sorted entries a, b, c show as "a\nb\nc\n\nTotal = 3".
        final String result = StringUtils.getCollectionAsString(inputList, "\n");
        builder.setTitle("Result")
                .setMessage(result + "\n\nTotal = " + inputList.size())
                .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the application context because the dialog may outlive the click
                        // callback's activity reference.
                        CopyPasteUtil.copy(getApplicationContext(), result);
                    }
                })
                .show();
    }

}
