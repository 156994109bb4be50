package lottery.gui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import lottery.engine.enums.DrawTime;
import lottery.engine.utils.NumberDateHolder;

/**
 * Fills the toolbar spinner with the draw times that have draws (midday, evening, and both when
 * both have draws) and keeps the numbers and dates of the selected draw time.
 */
public class ActionBarNavigationListener implements AdapterView.OnItemSelectedListener {

    public interface NavigationListenerCallback {
        /**
         * Called on the UI thread after getNumbers(), getDates() and getDrawTime() have switched to
         * the selected draw time. position is the draw time's index in DrawTime (midday 0,
         * evening 1, both 2), the same index DrawTime.getName(int) takes.
         */
        public void afterItemSelected(int position);
    }

    private NumberDateHolder holder;
    private NavigationListenerCallback callback;

    private DrawTime[] drawTimes = new DrawTime[0];

    // Until the spinner reports its first selection the combined lists are used.
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private DrawTime drawTime = DrawTime.both;

    public ActionBarNavigationListener(NumberDateHolder holder, NavigationListenerCallback callback) {
        this.holder = holder;
        this.callback = callback;
        numbers = holder.middayEveningNumbers;
        dates = holder.middayEveningDates;
    }

    /**
     * The spinner reports its first selection once it is laid out, not during this call, so the
     * activity may finish onCreate before afterItemSelected runs.
     */
    public void setUpActionBar(AppCompatActivity activity, Spinner spinner, NumberDateHolder holder) {
        this.holder = holder;
        // Entries and enums come from the same DrawTime branches, so they line up by index.
        drawTimes = DrawTime.getAppropriateDrawTimes(holder.middayNumbers.size(), holder.eveningNumbers.size(), true);
        String[] items = DrawTime.getAppropriateDrawTimeStr(holder);

        Context context = activity;
        if (activity.getSupportActionBar() != null) {
            // The spinner replaces the title.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            context = activity.getSupportActionBar().getThemedContext();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        drawTime = drawTimes[position];
        switch (drawTime) {
            case midday:
                numbers = holder.middayNumbers;
                dates = holder.middayDates;
                break;
            case evening:
                numbers = holder.eveningNumbers;
                dates = holder.eveningDates;
                break;
            default:
                numbers = holder.middayEveningNumbers;
                dates = holder.middayEveningDates;
                break;
        }
        callback.afterItemSelected(drawTime.ordinal());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public DrawTime getDrawTime() {
        return drawTime;
    }

    public int getNoOfDraws() {
        return numbers.size();
    }
}
