/*
 * Lets the user pick a day and scrolls a RecyclerView to the draw record for that day.
 * `showDatePicker` opens a DatePickerDialog set to the current day and formats the picked day as
 * text. `scrollByDate` then searches the list that belongs to `system_type`. The matching setter
 * must have been called before a date is picked, or the search reads a null list. A match scrolls
 * the view, and a miss shows a centered toast.
 */
package lottery.analyst.lib.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lottery.analyst.lib.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

public class SystemDateScroller {
    Context context;
    RecyclerView rv;
    Tracker.Type system_type;
    /**
     * `greenMonies` serves the `GreenMoney` type, `platinum_cashes` serves `PlatinumCash`, and
     * `data` serves every other listed type.
     */
    ArrayList<GreenMoney> greenMonies;
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<LotteryData> data;

    public SystemDateScroller(Context context,
                              RecyclerView rv,
                              Tracker.Type system_type) {
        this.context = context;
        this.rv = rv;
        this.system_type = system_type;
    }

    /**
     * The list is stored as returned by `SystemStatistics.reverseGreenMoney`. Index `pos` in
     * `scrollByDate` refers to this stored order, so a change here changes which row the scroll
     * reaches.
     */
    public void setGreenMonies(ArrayList<GreenMoney> greenMonies) {
        this.greenMonies = SystemStatistics.reverseGreenMoney(greenMonies);
    }

    public void setPlatinumCashes(ArrayList<PlatinumCash> platinum_cashes) {
        this.platinum_cashes = SystemStatistics.reversePlatinumCash(platinum_cashes);
    }

    public void setLotteryData(ArrayList<LotteryData> data) {
        this.data = SystemStatistics.reverseLotteryData(data);
    }

    /**
     * The dialog starts on today's date. Nothing is searched until the user confirms a day in the
     * dialog.
     */
    public void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The listener's month is 0-based, as `Calendar.MONTH` is, so it is set unchanged.
                // The time of day left over from `getInstance` does not matter because only the
                // date is formatted.
                Calendar now = Calendar.getInstance();
                now.set(Calendar.YEAR, year);
                now.set(Calendar.MONTH, month);
                now.set(Calendar.DAY_OF_MONTH, day);
                // The pattern gives the full weekday, short month, two-digit day and four-digit
                // year. `Locale.ENGLISH` keeps the names in English whatever the device language,
                // so the text can match the stored `DRAW_DATE` strings.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.ENGLISH);
                String strDate = simpleDateFormat.format(now.getTime());
                scrollByDate(strDate);
            }
        };
        DatePickerDialog dpDialog;
        dpDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
        dpDialog.show();
    }

    /**
     * The match ignores case and the first match wins, so duplicate dates resolve to the lowest
     * index. `count` is the size of the searched list and is used to turn `pos` into a row from
     * the other end.
     */
    private void scrollByDate(String date) {

        boolean found = false;
        int count = 0;
        int pos = 0;

        if (this.system_type == Tracker.Type.GreenMoney) {
            count = greenMonies.size();

            for (int i = 0; i < greenMonies.size(); i++) {
                if (greenMonies.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.PlatinumCash) {
            count = platinum_cashes.size();

            for (int i = 0; i < platinum_cashes.size(); i++) {
                if (platinum_cashes.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        // The `Tynic`, `Money4Life`, `Consecutive`, `Paid4Life`, `VpSystem`, `Combo` and `Rundown`
        // branches run the same search on `data`. If `system_type` matches none of the nine
        // branches, `found` stays false and the toast is shown.
        if (this.system_type == Tracker.Type.Tynic) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.Money4Life) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.Consecutive) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.Paid4Life) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.VpSystem) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.Combo) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (this.system_type == Tracker.Type.Rundown) {
            count = data.size();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).DRAW_DATE.equalsIgnoreCase(date)) {
                    found = true;
                    pos = i;
                    break;
                }
            }
        }

        if (found) {
            if ((rv != null) && (rv.getAdapter() != null)) {
                // The position counts from the other end. With 10 records and a match at index 3,
                // it scrolls to position 6. If rv or its adapter is missing, a found date does
                // nothing and no toast appears.
                rv.getLayoutManager().scrollToPosition(count - pos - 1);
            }
        } else {
            // Shown for any date with no matching record, including dates from before the first
            // draw or after the last one.
            Toast toast = Toast.makeText(context, "Draw is not available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
