/*
 * An activity where the user picks a day on a calendar, enters an event name and how many times it
 * happens in a year, and is told how many days remain until, or have passed since, the next
 * expected occurrence. Days used in a calculation are stored as "year-month-day" strings in a
 * preference list; markCalendar paints them red and selectDate paints the current choice blue.
 * Pressing the button runs calculate, which checks the inputs, counts days from the chosen day to
 * today, subtracts the expected interval and shows a result dialog. That dialog's breakdown button
 * runs a timed progress task and then shows the full breakdown with a share option. After any save
 * or delete, the marks are cleared and markCalendar rebuilds them from storage.
 */
package lottery.gui.activity.skoskay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lottery.engine.utils.PreferenceUtility;
import lottery.gui.R;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.vo.DateData;

public class SkoSkay extends AppCompatActivity {

    /**
     * Preference key for the list of stored day strings; saveList, getList, the date click
     * handler, selectDate and the delete option all read or write it.
     */
    private static String SAVED_USER_DATES = "SAVED_USER_DATES";
    /**
     * Set in onCreate; markCalendar and unMarkCalendar check it for null before marking.
     */
    MCalendarView calendar = null;
    /**
     * The day currently chosen; calculate refuses to run while it is null.
     */
    DateData selected_date = null;
    /**
     * Copies of selected_date's fields. calculate treats the month as 1-based and subtracts 1 when
     * passing it to java.util.Calendar.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;
    /**
     * Rebuilt from storage on each markCalendar call.
     */
    ArrayList<DateData> saved_dates = new ArrayList<>();
    /**
     * Counts taps on an already stored day. The first tap selects it, the next tap opens the
     * Select/Delete dialog, and opening that dialog resets it to 0.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main_sko_skay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Predictions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        calendar = (MCalendarView) findViewById(R.id.calendar);
        // A tap on a day builds the same key string saveList stores, so it can tell whether the
        // day is already saved. For example, year, month 3 and day 7 join to "<year>-3-7", with no
        // zero padding.
        calendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
                ArrayList row = new ArrayList();
                row.add(String.valueOf(date.getYear()));
                row.add(String.valueOf(date.getMonth()));
                row.add(String.valueOf(date.getDay()));
                final String a = TextUtils.join("-", row);
                final ArrayList<String> saved_list = PreferenceUtility.getArrayList(SkoSkay.this, SAVED_USER_DATES);
                if (saved_list.contains(a)) {
                    if (count == 0) {
                        count++;
                        selectDate(date);
                    } else
                        deleteSelectDialog(date, saved_list, a);
                } else
                    selectDate(date);
            }
        });

        // Compound assignment casts back to int, so a width of 1080 becomes 972. The calendar
        // takes 90% of the screen width.
        width *= 0.9;
        calendar.getLayoutParams().width = width;
        // Clears every mark before drawing the stored days red, so marks from earlier state are
        // not left behind.
        calendar.clearMarkedDates();
        markCalendar();

        final FloatingActionButton actionBtn = (FloatingActionButton) findViewById(R.id.calculate);
        // Hides the button, then after 50 ms shows it again and runs calculate on the main thread
        // through the Handler.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        calculate();
                    }
                }, 50);
            }
        });
    }

    /**
     * Shown on the second tap of a stored day. "Select" chooses it as usual. "Delete" removes its
     * key from the list it was given, writes the list back, and redraws all marks so the day loses
     * its red mark.
     */
    private void deleteSelectDialog(final DateData date, final ArrayList<String> saved_list, final String a) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"Select", "Delete"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        selectDate(date);
                        break;
                    case 1:
                        saved_list.remove(a);
                        PreferenceUtility.saveArrayList(SkoSkay.this, SAVED_USER_DATES, saved_list);
                        calendar.clearMarkedDates();
                        markCalendar();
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
        alert.show();
        count = 0;
    }

    /**
     * Before moving the blue mark, it unmarks the old selection and paints it red again if that
     * day is stored, so stored days stay visible after the selection moves on.
     */
    private void selectDate(DateData date) {
        if (selected_date != null) {
            calendar.unMarkDate(selected_date);
            ArrayList row = new ArrayList();
            row.add(String.valueOf(selected_date.getYear()));
            row.add(String.valueOf(selected_date.getMonth()));
            row.add(String.valueOf(selected_date.getDay()));
            final String a = TextUtils.join("-", row);
            final ArrayList<String> saved_list = PreferenceUtility.getArrayList(SkoSkay.this, SAVED_USER_DATES);
            if (saved_list.contains(a)) {

                calendar.markDate(selected_date.setMarkStyle(new MarkStyle(1, Color.RED)));
            }
        }
        selected_date = date;
        calendar.markDate(date.setMarkStyle(new MarkStyle(1, Color.rgb(0, 148, 243))));
        selectedYear = date.getYear();
        selectedMonth = date.getMonth();
        selectedDay = date.getDay();
    }

    /**
     * Checks the inputs in order: name, count, count not zero, then a day selected. The first
     * failure shows a message and returns. Only after all checks pass is the day stored and the
     * calendar redrawn.
     */
    public void calculate() {
        String eventName = ((TextView) findViewById(R.id.trip_name)).getText().toString();
        String eventTimesInMonth = ((TextView) findViewById(R.id.enter_number)).getText().toString();
        if (eventName.trim().equalsIgnoreCase("")) {
            show("You must enter event Name.");
            return;
        } else if (eventTimesInMonth.trim().equalsIgnoreCase("")) {
            show("You must enter how Many Times This Year.");
            return;
        }
        int times = Integer.valueOf(eventTimesInMonth);
        if (times == 0) {
            show("How Many Times This Year must not be 0.");
            return;
        }
        if (selected_date == null) {
            show("You must select select date.");
            return;
        } else {

            java.util.Calendar cal1 = java.util.Calendar.getInstance();
            // The month is 0-based in java.util.Calendar, so 1 is subtracted from the stored
            // month.
            cal1.set(selectedYear, (selectedMonth - 1), selectedDay);

            java.util.Calendar cal2 = java.util.Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy");

            // cal1 is the chosen day and cal2 is now. The result is positive when the chosen day
            // is in the past, for example 40 when it was 40 days ago.
            int newDiff = (int) getElaspedDays(simpleDateFormat.format(cal1.getTime()), simpleDateFormat.format(cal2.getTime()));

            // Integer division: 24 times gives 2 a month, and any count below 12 gives 0.
            int mthlyaverage = times / 12;

            Math.abs(newDiff);
            int diff = newDiff;
            // Subtracts the expected interval between events, 365 / times in integer division.
            // With the date selected 40 days ago and times = 12, the interval is 30, so diff is 10
            // (10 days past due). With the date 10 days ago, diff is -20 (due in 20 days).
            diff = diff - (365 / times);
            if (diff < 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                // add changes cal2 in place. From here on cal2 is used only for the expected date.
                cal2.add(Calendar.DAY_OF_MONTH, Math.abs(diff));
                String breakdown = eventName + "\n" + "\n" + times + " times" + " this year\n" + "\nAverage " + mthlyaverage + " time(s) a month\n" + "\nExpected date is " + dateFormat.format(cal2.getTimeInMillis()) + "\n" + "\nCurrently due in " + Math.abs(diff) + " day(s)";
                showResult("<font color='#000000'>" + eventName + " is due in </font>" + "<font color='#FF0000'>" + Math.abs(diff) + " days.</font>", breakdown);

            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                // Moving today back by diff days gives the chosen day plus the interval. With the
                // day 40 days ago and an interval of 30, diff is 10 and the expected date is 10
                // days before today.
                cal2.add(Calendar.DAY_OF_MONTH, -diff);
                String breakdown = eventName + "\n" + "\n" + times + " times" + " this year\n" + "\nAverage " + mthlyaverage + " time(s) a month\n" + "\nExpected date is " + dateFormat.format(cal2.getTimeInMillis()) + "\n" + "\nCurrently past due " + diff + "day(s)";
                showResult("<font color='#000000'>" + eventName + " is " + "</font>" + "<font color='#FF0000'>" + diff + " days past due.</font>", breakdown);
            }
            // The day is stored only after a result has been shown, so it will be marked red from
            // now on.
            saveList(selected_date);
            calendar.clearMarkedDates();
            markCalendar();
        }
    }

    /**
     * Both arguments are formatted with "M/d/yyyy" and parsed with the same pattern, so the time
     * of day is dropped and each value is midnight. Rounding absorbs an hour lost or gained across
     * a daylight-saving change, so 23 hours count as one day.
     */
    public long getElaspedDays(String date1, String date2) {
        long different = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy");

        try {
            Date startDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);

            long diff = endDate.getTime() - startDate.getTime();
            different = diff;
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Rounds to the nearest whole day. If either string fails to parse, the difference stays 0
        // and 0 days is returned.
        different = Math.round(different / (double) TimeUnit.DAYS.toMillis(1));
        return different;
    }

    /**
     * The message is passed through Html.fromHtml, so markup in it is rendered rather than shown
     * as text.
     */
    protected void show(String msg) {
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(msg))
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * result is HTML with colored spans and is rendered in the dialog. breakdown is plain text and
     * is passed unchanged to the progress task, which hands it on to showBreakdown.
     */
    private void showResult(final String result, String breakdown) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        View inflater = View.inflate(this, R.layout.dialog_result_sko_skay, null);
        TextView textView = (TextView) inflater.findViewById(R.id.result);
        textView.setText(Html.fromHtml(result));
        dialog.setView(inflater);
        dialog.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        dialog.setNegativeButton(R.string.break_down, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                // The breakdown dialog appears only after the progress task finishes, about 2.5
                // seconds later.
                new Process(breakdown).execute();
            }
        });
        dialog.create().show();
    }

    /**
     * Uses the same layout as the result dialog but sets plain text. The share button passes the
     * same text on to shareContent.
     */
    private void showBreakdown(final String breakdown) {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        View inflater = View.inflate(this, R.layout.dialog_result_sko_skay, null);
        TextView textView = (TextView) inflater.findViewById(R.id.result);
        textView.setText(breakdown);
        dialog.setView(inflater);
        dialog.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        dialog.setNegativeButton("SHARE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                shareContent(breakdown);
            }
        });
        dialog.create().show();
    }

    /**
     * Sends the text through a chooser with the app name as the subject, so the user picks the
     * target app.
     */
    public void shareContent(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.prompt_share)));
    }

    /**
     * Replaces the cached list with a fresh parse of storage, then marks each stored day red with
     * style 1.
     */
    private void markCalendar() {
        saved_dates.clear();
        saved_dates = getList();
        for (DateData date : saved_dates) {
            if (calendar != null) {
                calendar.markDate(date.setMarkStyle(new MarkStyle(1, Color.RED)));
            }

        }
    }

    private void unMarkCalendar() {
        List<DateData> saved_dates = calendar.getMarkedDates().getAll();

        for (DateData date : saved_dates) {
            if (calendar != null) {
                calendar.unMarkDate(date);
            }
        }
    }

    /**
     * Uses the same "year-month-day" key format that the click handler and getList expect.
     */
    public void saveList(final DateData date) {
        ArrayList row = new ArrayList();
        row.add(String.valueOf(date.getYear()));
        row.add(String.valueOf(date.getMonth()));
        row.add(String.valueOf(date.getDay()));
        final String a = TextUtils.join("-", row);
        final ArrayList<String> saved_list = PreferenceUtility.getArrayList(SkoSkay.this, SAVED_USER_DATES);
        // Appends only when the key is not already stored, so each date is held once.
        if (!saved_list.contains(a))
            saved_list.add(a);
        PreferenceUtility.saveArrayList(this, SAVED_USER_DATES, saved_list);
    }

    /**
     * Reverses the key format by splitting on "-" into year, month and day. Each stored string
     * must hold three integer parts, or parsing throws.
     */
    public ArrayList<DateData> getList() {
        ArrayList<DateData> saved_dates = new ArrayList<>();
        ArrayList<String> saved = PreferenceUtility.getArrayList(this, SAVED_USER_DATES);

        for (String item : saved) {
            String[] dates = item.split("-");
            DateData dateData = new DateData(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2]));
            saved_dates.add(dateData);
        }
        return saved_dates;
    }

    /**
     * Returns true without adding items, so the menu has no entries. The only toolbar action is
     * the up arrow handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the blue selection mark from the calendar view when the screen is destroyed.
        if (calendar != null && selected_date != null)
            calendar.unMarkDate(selected_date);
    }

    /**
     * Shows a non-cancellable horizontal progress dialog for a fixed wait, then shows the
     * breakdown. It does no work on the text itself and only holds it until onPostExecute.
     */
    public class Process extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog = null;
        String breakdown = null;

        public Process(String breakdown) {
            this.breakdown = breakdown;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SkoSkay.this);
            progressDialog.setMessage(getResources().getString(R.string.prompt_break_down));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Simulate progress.
            int angle = 0;
            // 50 steps of 50 ms each add 2% per step, reaching 100% after about 2.5 seconds.
            while (angle < 50) {
                angle++;
                progressDialog.setProgress((int) ((angle * 100) / 50.0));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after the loop, so the progress dialog closes before the
            // breakdown dialog opens.
            progressDialog.dismiss();
            showBreakdown(breakdown);
        }
    }
}
