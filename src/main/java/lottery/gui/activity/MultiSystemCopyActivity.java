/*
 * Builds four lists of candidate numbers from the incoming draw history, shows each list in its
 * own text block, and lets the user copy any mix of them to the clipboard. onCreate reads the
 * intent extras, fills the four list fields through the get...Data methods, appends each list to a
 * TextView, and wires one checkbox per list to show or hide that view. The copy menu item reads
 * the same checkboxes again, so what gets copied follows the boxes' state at that moment. The
 * lists are built once per onCreate and are not recomputed afterwards.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

public class MultiSystemCopyActivity extends AppCompatActivity {
    /**
     * Falls back to 0 when the launching intent has no "state_id" extra, because the field's
     * current value is passed as the default.
     */
    int stateId = 0;

    private PickType pickType;

    /**
     * Draw history from the launching intent; each generator reads only its first
     * Limit.skip.getNoOfDays() entries.
     */
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    DrawTime drawTime = null;

    /**
     * Each of these four lists is replaced wholesale by its get...Data method in onCreate, so the
     * initial empty lists only matter if that step never runs.
     */
    ArrayList<String> tynic_34_system = new ArrayList<>();
    ArrayList<String> money_4_life_system = new ArrayList<>();
    ArrayList<String> vp_system = new ArrayList<>();
    ArrayList<String> vp_doubles_system = new ArrayList<>();

    /**
     * Scratch buffer for the copy action; it is cleared first so repeated copies don't pile up
     * earlier selections.
     */
    ArrayList<String> full_numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_system_copy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Multi-system Copy");


        stateId = this.getIntent().getIntExtra("state_id", stateId);

        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) this.getIntent().getSerializableExtra("pickType");
        // Both lists must be non-null, since dates.get(0) and every subList call dereference them;
        // an empty dates list throws IndexOutOfBoundsException on the title line.
        numbers = this.getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        ((TextView) findViewById(R.id.title)).setText("" + GreenMillsActivity.getDate(dates.get(0)));


        // Must run after numbers and pickType are read, because each builder takes them as input,
        // and before the display loops, which read the resulting fields.
        getTynic34SystemData();
        getMoney4LifeSystemData();
        getVpSystemData();
        getVpDoubleSystemData();
        // A newline follows every entry, so each TextView shows one entry per line; data_1 through
        // data_4 match the four lists in this order.
        for (String data : tynic_34_system) {
            ((TextView) findViewById(R.id.data_1)).append(data + "\n");
        }
        for (String data : money_4_life_system) {
            ((TextView) findViewById(R.id.data_2)).append(data + "\n");
        }
        for (String data : vp_system) {
            ((TextView) findViewById(R.id.data_3)).append(data + "\n");
        }
        for (String data : vp_doubles_system) {
            ((TextView) findViewById(R.id.data_4)).append(data + "\n");
        }

        ((CheckBox) findViewById(R.id.tynic_34_system)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // GONE rather than INVISIBLE, so a hidden block takes no layout space and the
                // remaining blocks close up.
                if (isChecked) {
                    ((TextView) findViewById(R.id.data_1)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.data_1)).setVisibility(View.GONE);
                }
            }
        });
        ((CheckBox) findViewById(R.id.money_4_life)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((TextView) findViewById(R.id.data_2)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.data_2)).setVisibility(View.GONE);
                }
            }
        });
        ((CheckBox) findViewById(R.id.vp_system)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((TextView) findViewById(R.id.data_3)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.data_3)).setVisibility(View.GONE);
                }
            }
        });
        ((CheckBox) findViewById(R.id.vp_doubles_system)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((TextView) findViewById(R.id.data_4)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.data_4)).setVisibility(View.GONE);
                }
            }
        });
    }


    private void getTynic34SystemData() {
        // subList(0, n) throws IndexOutOfBoundsException when numbers has fewer than n entries, so
        // the history must be at least Limit.skip.getNoOfDays() long; the same holds for the other
        // three builders.
        tynic_34_system = new TynicNumberGenerator(numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();
    }

    private void getMoney4LifeSystemData() {
        money_4_life_system = getMoney4Life(numbers, pickType);
    }

    /**
     * Takes the history and pick type as arguments rather than reading fields, then chains two
     * generators: the number produced from the trimmed history is passed to DrGenerator, which
     * expands it into the returned list.
     */
    protected ArrayList<String> getMoney4Life(List<String> numbers, PickType pickType) {
        List<String> generatorInputNumbers = numbers.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(generatorInputNumbers, pickType);
        String generated3DNumber = mostProbableNumberGenerator.generate(0);
        DrGenerator drGenerator = new DrGenerator();
        return drGenerator.generateMoneyNumbers(generated3DNumber, pickType);
    }

    private void getVpSystemData() {
        vp_system = new VpNumberGenerator(numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpNumbers();
    }
    private void getVpDoubleSystemData() {
        vp_doubles_system = new VpNumberGenerator(numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpDoubleNumbers();
    }
    private void print() {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.multi_system_copy_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            full_numbers.clear();
            // Checked lists are appended in a fixed order (tynic, money-4-life, vp, vp doubles),
            // whatever order the boxes were ticked in.
            if (((CheckBox) findViewById(R.id.tynic_34_system)).isChecked()) {
                full_numbers.addAll(tynic_34_system);
            }
            if (((CheckBox) findViewById(R.id.money_4_life)).isChecked()) {
                full_numbers.addAll(money_4_life_system);
            }
            if (((CheckBox) findViewById(R.id.vp_system)).isChecked()) {
                full_numbers.addAll(vp_system);
            }
            if (((CheckBox) findViewById(R.id.vp_doubles_system)).isChecked()) {
                full_numbers.addAll(vp_doubles_system);
            }
            String data = "";
            // Every entry gets a trailing newline, so entries "123" and "456" yield "123\n456\n";
            // with nothing checked, the copied text is the empty string.
            for(int i=0; i<full_numbers.size(); i++){
                data += full_numbers.get(i) + "\n";
            }
            CopyPasteUtil.copy(this, data);
            return true;
        }
        // Reported as handled so the selection stops here, though no action follows.
        if (item.getItemId() == R.id.help) {
            return true;
        }
        if (item.getItemId() == R.id.go) {
            return true;
        }
        // Returning false lets unmatched items fall through to other handlers.
        return false;
    }
}
