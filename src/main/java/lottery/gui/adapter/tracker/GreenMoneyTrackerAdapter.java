/*
 * Shows a list of GreenMoney entries as RecyclerView rows and opens analysis tools for a chosen
 * pair of neighbouring entries. Binding a row turns an entry's number strings into HTML: gold and
 * green numbers are coloured, and any DrawCount with a count of three gets a fire icon. The
 * Analysis button calls analysis(), which copies the pair's data into shared fields that every
 * menu action then reads, so those actions only see data after analysis() has run. The Systems
 * menu starts ProcessSystemData on a background thread. That task back-tests one number generator
 * over the Dump history and posts a result dialog to the UI thread; progress views come from
 * setProgressDisplay.
 */
package lottery.gui.adapter.tracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.DrawCount;
import lottery.engine.model.GreenMoney;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.activity.MultiSystemCalendarActivity;
import lottery.gui.activity.PastDrawFrequencyActivity;
import lottery.gui.activity.RankCalculatorActivity;
import lottery.gui.activity.SuperHotActivity;
import lottery.gui.activity.TopBallPositionActivity;
import lottery.gui.activity.TopComboActivity;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.cache.Dump;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.WinUtility;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.FlashSystemGenerator;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.utils.generator.SuperFlashbackSystemGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

public class GreenMoneyTrackerAdapter extends RecyclerView.Adapter<GreenMoneyTrackerAdapter.ViewHolder> {

    /**
     * Host activity, used to build dialogs, inflate views, start activities and post results back
     * to the UI thread from background work.
     */
    private final GreenMoneyTrackListActivity context;
    /**
     * Written by analysis() and generateData(): the "next day" values come from the entry one row
     * above and today_date from the tapped entry. Each dialog action reads them.
     */
    String next_day_draw_result = null, next_day_draw_date = null, today_date = null;
    /**
     * Comma-split lists taken from the tapped entry by analysis() or generateData(). They stay
     * null until one of those runs, so the menu actions depend on being reached through
     * analysis().
     */
    ArrayList<String> past_draws = null, past_dates = null, system_numbers = null, green_numbers = null, gold_numbers = null;
    /**
     * Set in onAttachedToRecyclerView to the RecyclerView this adapter is attached to.
     */
    RecyclerView rv;
    /**
     * Replaced by the list passed to the constructor. getItemCount reads its size, so it must not
     * be null.
     */
    ArrayList<GreenMoney> greenMonies = new ArrayList<>();
    PickType pickType;
    DrawTime drawTime;
    /**
     * Passed unchanged as the "state_id" extra to every activity this adapter starts.
     */
    int state_id;
    /**
     * Optional progress views set through setProgressDisplay. ProcessSystemData null-checks both
     * before use.
     */
    ProgressBar progress;
    TextView progress_info;

    /**
     * The list is held by reference, not copied, so the adapter and the caller share the same
     * ArrayList.
     */
    public GreenMoneyTrackerAdapter(GreenMoneyTrackListActivity context, PickType pickType, DrawTime drawTime, int state_id, ArrayList<GreenMoney> greenMonies) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.greenMonies = greenMonies;
    }

    /**
     * Fills the same shared fields as analysis() and logs a frequency summary instead of showing a
     * menu. past_draws needs at least 30 entries, or subList(0, 30) throws
     * IndexOutOfBoundsException. A null string field on _next_day makes getArray throw
     * NullPointerException.
     */
    private void generateData(GreenMoney _today, GreenMoney _next_day) {
        next_day_draw_result = _today.DRAW_RESULT;
        next_day_draw_date = _today.DRAW_DATE;
        today_date = _next_day.DRAW_DATE;
        // Each getArray call builds a new mutable ArrayList, so later reads never touch the
        // entry's own strings.
        past_draws = getArray(_next_day.PAST_DRAWS);
        past_dates = getArray(_next_day.PAST_DRAWS_DATES);
        system_numbers = getArray(_next_day.FULL_NUMBERS);
        green_numbers = getArray(_next_day.GREEN_NUMBERS);
        gold_numbers = getArray(_next_day.GOLD_NUMBERS);

        // Builds four plain-text lines: frequency over the window Limit.ten picks, over the first
        // 30 draws, over the whole list, and over the windowed system numbers. Each list from
        // WinUtility.getDrawFrequency is rendered with Arrays.toString, for example "[a, b]".
        String data = "Next day Result : " + next_day_draw_result + "\n" +
                next_day_draw_date + "\n" +
                "Today : " +
                today_date + "\n" +
                "10 : " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        Limit.ten.limitList(past_draws)).toArray()) + "\n"
                + "30 : " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        new ArrayList<>(past_draws.subList(0, 30))).toArray()) + "\n"
                + "yr : " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        past_draws).toArray()) + "\n" +
                "gm : " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        Limit.ten.limitList(system_numbers)).toArray()) +
                "\n";
        // The summary only goes to the debug log under the tag "ccccc"; nothing is shown on
        // screen.
        Log.d("ccccc", "" + data);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView ___recyclerView) {
        super.onAttachedToRecyclerView(___recyclerView);
        rv = ___recyclerView;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        // Passing parent still lets the row's layout params resolve against it.
        View v = inflater.inflate(R.layout.list_item_green_money_history, parent, false);

        // The holder looks up the row's child views once so that binding does not repeat
        // findViewById.
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With 5 entries, getItemCount returns 7. Positions 0 to 4 bind an entry; positions 5 and
        // 6 fall to the else branch and are hidden.
        if (position < greenMonies.size()) {

            // A recycled holder may have been hidden by an extra row, so visibility is restored
            // first.
            holder.parent.setVisibility(View.VISIBLE);
            GreenMoney gm = (GreenMoney) getItem(position);

            // If either number string is missing, the row stays visible but nothing else is
            // rebound. Its text, result, fire balls and button keep what the holder last showed.
            if (gm.FULL_NUMBERS == null || gm.GREEN_NUMBERS == null)
                return;

            // The regex splits on commas and drops spaces around them, so "123 , 456" gives
            // ["123", "456"].
            List<String> green = Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*"));
            List<String> gold = Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*"));
            String bold_draw_date = "<b>" + gm.DRAW_DATE + "</b>";
            // Gold is applied before green. For FULL_NUMBERS "123,456" with gold ["456"] and green
            // ["456"], paintGold wraps 456 in a gold font tag. paintGreen then compares the text
            // "<font ...>456</font>" with "456", finds no match, and leaves it gold, so gold wins
            // when a number is in both lists.
            String numbers = paintGold(gm.FULL_NUMBERS.replace(",", ", "), gold);
            String formatted = paintGreen(numbers, green);
            // A null DRAW_RESULT produces the text "Result - null", but the view is hidden in that
            // case.
            String bold_draw_result = "<b>Result - </b>" + gm.DRAW_RESULT;

            // The result view is shown only when there is a result.
            if (gm.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            // Html.fromHtml turns the b and font tags into styled text. The date is bold on the
            // first line and the coloured numbers follow after a line break.
            holder.text.setText(android.text.Html.fromHtml(bold_draw_date + "<br/>" + formatted));
            holder.result.setText(android.text.Html.fromHtml(bold_draw_result));


            // Splits FULL_NUMBERS with the same regex as the colouring code. Only DrawCount
            // entries whose COUNT is exactly 3 get a row.
            ArrayList<DrawCount> appearances = DigitMatcher.getDrawAppearances(Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")));
            // Clears fire-ball views left from the previous binding of this recycled holder;
            // without this the rows would pile up.
            holder.fire_ball.removeAllViews();
            for (int i = 0; i < appearances.size(); i++) {
                if (appearances.get(i).COUNT == 3) {
                    String draw_result = appearances.get(i).APPEARANCES;


                    // Each qualifying DrawCount becomes its own TextView with its APPEARANCES text
                    // in bold.
                    TextView textView = new TextView(context);
                    textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                    textView.setPadding(5, 5, 5, 5);
                    textView.setText(android.text.Html.fromHtml("<b>" + draw_result + "</b>"));
                    // Bounds of 68 by 68 pixels are set on the icon. setCompoundDrawables draws a
                    // drawable at its existing bounds, so an icon without bounds would not be
                    // drawn.
                    int width = 68;
                    int height = 68;
                    // The same fire icon is placed on the left and on the right; top and bottom
                    // are null.
                    textView.setCompoundDrawables(getDrawable(context, R.drawable.fire, width, height), null, getDrawable(context, R.drawable.fire, width, height), null);
                    holder.fire_ball.addView(textView);
                }
            }

            // The Analysis button is only shown and wired when the entry carries
            // GROUP_TWO_TOP_RANKS.
            if (gm.GROUP_TWO_TOP_RANKS != null) {
                holder.data_analysis.setText("Analysis");
                holder.data_analysis.setVisibility(View.VISIBLE);

                // The listener is replaced on every bind, so a recycled button never keeps an
                // earlier row's action.
                holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // The button disappears at once and comes back 50 ms later, which briefly
                        // blocks a second tap.
                        v.setVisibility(View.INVISIBLE);
                        // Handler with no arguments uses the current thread's looper. This click
                        // runs on the main thread, so the Runnable also runs there.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This code will always run on the UI thread, therefore is safe to modify UI elements.
                                v.setVisibility(View.VISIBLE);
                                // Uses the position captured when the row was bound. Row 0 has no
                                // row above it, so tapping its button only hides and shows the
                                // button.
                                if (position != 0) {
                                    // The entry one row above is passed as "today" and the tapped
                                    // entry as "next_day". analysis() takes the result and date
                                    // from the first and the history lists from the second.
                                    GreenMoney today = greenMonies.get(position - 1);
                                    GreenMoney next_day = greenMonies.get(position);
                                    analysis(today, next_day);
                                }
                            }
                        }, 50);
                    }
                });
            } else {
                // Rows without GROUP_TWO_TOP_RANKS hide the button and drop any listener a
                // recycled holder may still hold.
                holder.data_analysis.setVisibility(View.GONE);
                holder.data_analysis.setOnClickListener(null);
            }

        } else
            holder.parent.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {

        // Adds two rows beyond the list; onBindViewHolder hides them. An empty list still yields
        // two hidden rows.
        return greenMonies.size() + 2;
    }


    /**
     * Holds the child views of list_item_green_money_history. Each cast must match the view type
     * in that layout, or the constructor throws ClassCastException.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        LinearLayout fire_ball = null;
        TextView text = null;
        TextView result = null;
        Button data_analysis = null;

        ViewHolder(View v) {

            super(v);
            parent = (LinearLayout) v.findViewById(R.id.parent);
            fire_ball = (LinearLayout) v.findViewById(R.id.fire_ball);
            text = (TextView) v.findViewById(R.id.text);
            result = (TextView) v.findViewById(R.id.result);
            data_analysis = (Button) v.findViewById(R.id.data_analysis);
        }
    }


    /**
     * Not part of RecyclerView.Adapter. It throws IndexOutOfBoundsException for the two extra
     * positions, which is why onBindViewHolder checks the size first.
     */
    public Object getItem(int position) {
        return greenMonies.get(position);
    }

    /**
     * Uses the adapter position as the id. RecyclerView uses item ids only when stable ids are
     * enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Wraps each entry that exactly equals a gold value in a gold font tag and rejoins with ", ".
     * Example: "123, 456" with gold ["456"] gives "123, <font color='#FFD700'>456</font>". Every
     * equal entry is wrapped. A gold value listed twice does not double-wrap, because the wrapped
     * text no longer equals it.
     */
    public static String paintGold(String numbers, List<String> gold) {
        // Arrays.asList returns a fixed-size list backed by the array. set() works on it, which is
        // all the loop needs; add or remove would throw.
        List<String> entries = Arrays.asList(numbers.split("\\s*,\\s*"));
        for (int x = 0; x < gold.size(); x++) {

            String target = gold.get(x);

            for (int y = 0; y < entries.size(); y++) {
                if (entries.get(y).equals(target)) {
                    entries.set(y, "<font color='#FFD700'>" + entries.get(y) + "</font>");
                }
            }
        }
        // Output always uses ", " as the separator, whatever spacing the input had.
        return TextUtils.join(", ", entries);
    }


    /**
     * Same algorithm as paintGold with the green colour. Because it splits its input again on
     * commas, entries paintGold has already wrapped cannot match here.
     */
    public static String paintGreen(String numbers, List<String> green) {
        List<String> entries = Arrays.asList(numbers.split("\\s*,\\s*"));
        for (int x = 0; x < green.size(); x++) {

            String target = green.get(x);

            for (int y = 0; y < entries.size(); y++) {
                if (entries.get(y).equals(target)) {
                    entries.set(y, "<font color='#279524'>" + entries.get(y) + "</font>");
                }
            }
        }
        return TextUtils.join(", ", entries);
    }

    /**
     * Loads a drawable with the context's theme and gives it explicit bounds, as
     * setCompoundDrawables requires. A null result is returned without bounds.
     */
    public static Drawable getDrawable(Context context, int drawableId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    /**
     * Loads the shared fields from the pair and shows the analysis menu. Every menu action reads
     * those fields, so the values always come from the most recent Analysis tap. A null string
     * field on next_day makes getArray throw NullPointerException before the menu appears.
     */
    private void analysis(GreenMoney today, GreenMoney next_day) {

        // The result and date shown as "next day" come from the row above; the history lists come
        // from the tapped row.
        next_day_draw_result = today.DRAW_RESULT;
        next_day_draw_date = today.DRAW_DATE;
        today_date = next_day.DRAW_DATE;
        past_draws = getArray(next_day.PAST_DRAWS);
        past_dates = getArray(next_day.PAST_DRAWS_DATES);
        system_numbers = getArray(next_day.FULL_NUMBERS);
        green_numbers = getArray(next_day.GREEN_NUMBERS);
        gold_numbers = getArray(next_day.GOLD_NUMBERS);


        // Built and shown on the main thread, since it is reached from the delayed Runnable posted
        // there.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        String[] choices;
        // The order of these labels sets the index that the click listener's switch receives.
        choices = new String[]{
                "Past Draw Frequency (10 days)",
                "Past Draw Frequency (30 days)",
                "Past Draw Frequency (365 days)",
                "Green Money Frequency",
                "All Frequency Data",
                "G&P Match",
                "Top Ball",
                "Top Combo",
                "We Always Win",
                "Super Hot",
                "Rank Calculator",
                "Past draw frequency",
                "Systems",
                "Multi-System Calendar",
        };

        alertDialog.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The menu closes before the action runs, so the action's own dialog or activity
                // opens with no menu behind it.
                dialog.dismiss();
                // The cases follow the position of each entry in the choices array above. Index 0,
                // labelled "Past Draw Frequency (10 days)", runs pastDrawFrequency10(), and index 13 runs
                // multiSystemCalendar().
                switch (which) {
                    case 0: {
                        pastDrawFrequency10();
                        break;
                    }
                    case 1: {
                        pastDrawFrequency30();
                        break;
                    }
                    case 2: {
                        pastDrawFrequency365();
                        break;
                    }
                    case 3: {
                        greenMoneyFrequency();
                        break;
                    }
                    case 4: {
                        allFrequency();
                        break;
                    }
                    case 5: {
                        GPMatch();
                        break;
                    }
                    case 6: {
                        topBall();
                        break;
                    }
                    case 7: {
                        topCombo();
                        break;
                    }
                    // The label at this index is "We Always Win", and it runs prediction().
                    case 8: {
                        prediction();
                        break;
                    }
                    case 9: {
                        superHot();
                        break;
                    }
                    case 10: {
                        RankCalculator();
                        break;
                    }
                    // Unlike the first three entries, which show dialogs here, this entry opens
                    // PastDrawFrequencyActivity with the full lists.
                    case 11: {
                        pastDrawFrequency();
                        break;
                    }
                    // Opens a second menu whose choices run as background tasks.
                    case 12: {
                        systems();
                        break;
                    }
                    case 13: {
                        multiSystemCalendar();
                        break;
                    }

                }
            }
        });


        // The OK button only closes the menu; choosing nothing runs no action.
        alertDialog.setPositiveButton(R.string.okay,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Passes only pickType, state_id and drawTime. No draw lists are sent, unlike the other
     * activity launchers. The enums go through putExtra as Serializable values.
     */
    private void multiSystemCalendar() {
        Intent intent = new Intent(context, MultiSystemCalendarActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("state_id", state_id);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);

    }

    /**
     * Runs inside ProcessSystemData.doInBackground and reads the Dump singleton. It back-tests a
     * fixed set of consecutive-digit filters against each draw in turn. Matches are collected as
     * HTML and shown in a dialog posted to the UI thread. With too little history it returns early
     * and no dialog appears.
     */
    private void getConsecutiveSystemData() {
        // Needs at least YEAR dated draws. Otherwise it returns, and onPostExecute still hides the
        // progress views.
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }
        ArrayList<String> filters = new ArrayList<>();

        // Pick 3 uses eight runs of three digits in a row; any other pick type uses seven runs of
        // four.
        if (pickType == PickType.pick3) {
            filters.add("012");
            filters.add("123");
            filters.add("234");
            filters.add("345");
            filters.add("456");
            filters.add("567");
            filters.add("678");
            filters.add("789");
        } else {
            filters.add("0123");
            filters.add("1234");
            filters.add("2345");
            filters.add("3456");
            filters.add("4567");
            filters.add("5678");
            filters.add("6789");
        }

        // Collects the dates of the matched draws and is handed to the dialog alongside the HTML.
        ArrayList<String> copy_list = new ArrayList<>();
        boolean match_found = false;
        String match = "";
        String output = "";
        // green_money_size caps how many starting offsets are tested. Each offset i is one
        // back-tested draw.
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            // Skips any offset whose YEAR-long window would run past the stored history. Example:
            // with 400 numbers and YEAR 364, offsets 0 to 35 pass.
            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                // subList returns views into the Dump lists, not copies, covering indices i up to
                // YEAR + i - 1.
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    // Tries each filter in order and keeps the first whose common-digit count with
                    // the draw reaches the number of picks. Later filters are not checked.
                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    // A draw with no qualifying filter adds nothing to the output or the date
                    // list.
                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        // One HTML line per matched draw: the bold filter, then the draw and its
                        // date in brackets, then a blank line.
                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        // The anonymous Runnable can only capture effectively final locals, so the built string is
        // copied into a final one.
        final String _output = output;
        // The dialog is a UI object and this method runs on a background thread, so showing it is
        // posted to the UI thread. With no matches the dialog opens with an empty body.
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Consecutive system came outs", _output, copy_list);
            }
        });
    }

    /**
     * Same back-test as the consecutive check, but the candidates come from FlashSystemGenerator
     * and are rebuilt for each window. Only the newest draw of the window feeds the generator.
     */
    private void getDoubleFlashSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // pastDraws.get(0) is the newest draw in the window starting at i, which is the
                // draw just before the one at i - 1 being tested.
                ArrayList<String> filters = FlashSystemGenerator.generateSystemNumbers(pastDraws.get(0), pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    // Same rule as the other systems: the first candidate whose common-digit count
                    // reaches getNoOfPicks() is the match.
                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Double flash came outs", _output, copy_list);
            }
        });

    }


    /**
     * Feeds the first Limit.skip.getNoOfDays() draws of the window to MostProbableNumberGenerator,
     * then expands its result into DrGenerator's double combos. subList throws if that count
     * exceeds the window size.
     */
    protected ArrayList<String> getDrCombos(List<String> pastDraws, PickType pickType) {
        List<String> filteredPastDraws = pastDraws.subList(0, Limit.skip.getNoOfDays());
        String mpn = new MostProbableNumberGenerator(filteredPastDraws, pickType).generate(1);
        return new DrGenerator().generateDoubleCombos(mpn);
    }

    /**
     * Back-tests DR double combos: each YEAR-long window produces its candidates, and these are
     * checked against the draw at index i - 1.
     */
    private void getDrDoublesSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // The window is a view into Dump's list; getDrCombos only reads its leading part.
                ArrayList<String> filters = getDrCombos(pastDraws, pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Dr doubles came outs", _output, copy_list);
            }
        });

    }


    /**
     * Same selection as getDrCombos, but the result is expanded with generateFullDrNumbers.
     */
    protected ArrayList<String> getDrSystem(List<String> pastDraws, PickType pickType) {
        List<String> filteredPastDraws = pastDraws.subList(0, Limit.skip.getNoOfDays());
        String mpn = new MostProbableNumberGenerator(filteredPastDraws, pickType).generate(1);
        return new DrGenerator().generateFullDrNumbers(mpn);
    }

    /**
     * Back-tests the DR system built by getDrSystem, with the same window, match and output rules
     * as the other system checks.
     */
    private void getDrSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Candidates are rebuilt for every offset, including offset 0, even though offset
                // 0 is never compared.
                ArrayList<String> filters = getDrSystem(pastDraws, pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Dr system came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests FiveTimesGenerator candidates. For each window the generator gets a copy of the
     * window and the window's newest draw.
     */
    private void getGoldMineSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // The newest draw of the window, taken from index i of the history.
                String first_draw = pastDraws.get(0);
                // new ArrayList copies the subList, so the generator gets its own list rather than
                // a view backed by Dump's list.
                ArrayList<String> filters = FiveTimesGenerator.generateSystemNumbers(new ArrayList<>(pastDraws), pickType, first_draw);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Goldmine system came outs", _output, copy_list);
            }
        });

    }

    /**
     * Back-tests the full numbers from GreenMoneyGenerator, built from copies of the window's
     * draws and dates.
     */
    private void getGreenMillsSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Each offset builds a new generator with its own copies of the numbers and dates,
                // so nothing carries over between windows.
                ArrayList<String> filters = new GreenMoneyGenerator(
                        context,
                        new ArrayList<>(pastDraws),
                        new ArrayList<>(pastDates),
                        pickType
                ).getFullNumbers();

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Green Mill system came outs", _output, copy_list);
            }
        });

    }


    /**
     * Like getDrCombos, but generate is called with 0 instead of 1, and the result is expanded
     * with generateMoneyNumbers together with the pick type.
     */
    protected ArrayList<String> getMoney4Life(List<String> pastDraws, PickType pickType) {
        List<String> filteredPastDraws = pastDraws.subList(0, Limit.skip.getNoOfDays());
        String mpn = new MostProbableNumberGenerator(filteredPastDraws, pickType).generate(0);
        return new DrGenerator().generateMoneyNumbers(mpn, pickType);
    }

    /**
     * Back-tests the Money 4 Life candidates; each match is also written to the debug log.
     */
    private void getMoney4LifeSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                ArrayList<String> filters = getMoney4Life(pastDraws, pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                        // Only the matched candidate is logged, under the tag "ccccc".
                        Log.d("ccccc", "" + match);
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Money 4 life came outs", _output, copy_list);
            }
        });

    }

    /**
     * Uses generate(1) on the same leading part of the window and expands the result with
     * generatePaidNumbers.
     */
    protected ArrayList<String> getPaid4Life(List<String> pastDraws, PickType pickType) {
        List<String> filteredPastDraws = pastDraws.subList(0, Limit.skip.getNoOfDays());
        String mpn = new MostProbableNumberGenerator(filteredPastDraws, pickType).generate(1);
        return new DrGenerator().generatePaidNumbers(mpn);
    }

    /**
     * Back-tests the Paid 4 Life candidates with the same window and matching rules as the other
     * system checks.
     */
    private void getPaid4LifeSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                ArrayList<String> filters = getPaid4Life(pastDraws, pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Paid 4 life came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests PlatinumGenerator's full numbers, built from copies of each window's draws and
     * dates.
     */
    private void getPlatinumCashSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Built the same way as GreenMoneyGenerator in the Green Mill check; only the
                // generator class differs.
                ArrayList<String> filters = new PlatinumGenerator(
                        context,
                        new ArrayList<>(pastDraws),
                        new ArrayList<>(pastDates),
                        pickType
                ).getFullNumbers();

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Platinum cash came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests Straight4LifeGenerator. Its seed is the window's newest draw, not a
     * MostProbableNumberGenerator result.
     */
    private void getStraight4LifeSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Despite its name, mpn here is simply the draw at index i.
                String mpn = pastDraws.get(0);
                ArrayList<String> filters = Straight4LifeGenerator.generateSystemNumbers(new ArrayList<>(pastDraws), pickType, mpn);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Straight 4 life came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests SuperFlashbackSystemGenerator, seeded only with the window's newest draw.
     */
    private void getSuperFlashbackSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                String mpn = pastDraws.get(0);
                // The generator gets only the seed and the pick type; the rest of the window is
                // not used for candidates.
                ArrayList<String> filters = SuperFlashbackSystemGenerator.generateSystemNumbers(mpn, pickType);

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Super flashback came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests the full TynicNumberGenerator output built from the window's leading Limit.skip
     * days; each match is logged.
     */
    private void getTynic34SystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Passes the subList view directly, without copying, unlike the Green Mill and
                // Platinum checks.
                ArrayList<String> filters = new TynicNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                        Log.d("ccccc", "" + match);
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Tynic 3/4 came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests a narrowed Tynic set: only generated numbers found in the fixed text u stay
     * candidates, and the rest of the logic matches the other checks.
     */
    private void getTynicFilterSystemData() {
        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                ArrayList<String> full = new TynicNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();
                ArrayList<String> filters = new ArrayList<>();
                // A fixed comma-separated list of three-digit entries, some with extra spaces
                // between them.
                String u = "015, 016, 017,  018,  019,  025,  027,  029,  035, 036,  037,  038, 039, 045, 047,  049,  056,  057,  058, 059,  067, 069, 078, 079, 089, 125, 126, 127, 128, 129, 136, 138, 145, 146, 147, 148, 149, 156, 158, 167, 168, 169,  178,  189, 235, 236, 237, 238, 239, 245, 247, 249, 256, 257, 258, 259, 267, 269, 278, 279, 289, 345, 346, 347, 348, 349, 356, 358, 367, 368, 369, 378,  389, 456, 457, 458, 459, 467, 469,  478, 479, 489,";
                for (int x = 0; x < full.size(); x++) {
                    String _number = full.get(x);
                    // contains is a plain substring test on the whole text, not a per-entry match.
                    // Any number whose text appears anywhere in u passes; "01" would pass because
                    // "015" contains it.
                    if (u.contains(_number)) {
                        filters.add(full.get(x));
                    }
                }


                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "Tynic filter came outs", _output, copy_list);
            }
        });

    }

    /**
     * Back-tests VpNumberGenerator's double numbers built from the window's leading Limit.skip
     * draws.
     */
    private void getVpDoubleSystemData() {

        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                // Uses generateVpDoubleNumbers; the VP system check calls generateVpNumbers on the
                // same input.
                ArrayList<String> filters = new VpNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpDoubleNumbers();

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "VP Doubles came outs", _output, copy_list);
            }
        });

    }


    /**
     * Back-tests VpNumberGenerator's main numbers; each match is also logged.
     */
    private void getVpSystemData() {

        if (Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> copy_list = new ArrayList<>();

        boolean match_found = false;
        String match = "";
        String output = "";
        for (int i = 0; i < Dump.instance().green_money_size; i++) {

            if (YEAR + i < Dump.instance().re_construct_system_numbers.size()) {
                List<String> pastDraws = Dump.instance().re_construct_system_numbers.subList(i, YEAR + i);
                List<String> pastDates = Dump.instance().re_construct_system_dates.subList(i, YEAR + i);

                ArrayList<String> filters = new VpNumberGenerator(pastDraws.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpNumbers();

                // generate system for next day's draw
                if (i != 0) {
                    String next_draw = Dump.instance().re_construct_system_numbers.get((i - 1));
                    String next_draw_date = Dump.instance().re_construct_system_dates.get((i - 1));
                    match_found = false;

                    for (int s = 0; s < filters.size(); s++) {
                        int matching_digits = pickType.getNoOfPicks();
                        int common_digits = new DigitMatcher(filters.get(s), next_draw).getNumberOfCommonDigits();
                        if (common_digits < matching_digits) {
                            continue;
                        } else {
                            match_found = true;
                            match = filters.get(s);
                            break;
                        }
                    }

                    if (match_found) {
                        copy_list.add("" + next_draw_date);

                        output += "<b>" + match + "</b>" + " [ " + next_draw + " *** " + next_draw_date + " ]" + "<br><br>";

                        // Logs only the matched candidate, under the tag "ccccc".
                        Log.d("ccccc", "" + match);
                    }

                }
            }
        }

        final String _output = output;
        context.runOnUiThread(new Runnable() {
            public void run() {
                DialogUtility.showHtmlDialog(context, "VP system came outs", _output, copy_list);
            }
        });

    }

    /**
     * Shows the fifteen system choices. The tapped index goes straight to ProcessSystemData, whose
     * switch cases 0 to 14 follow this array's order.
     */
    private void systems() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        String[] choices;
        choices = new String[]{
                "Consecutive system",
                "Double flash system",
                "Dr doubles system",
                "Dr system",
                "Goldmine system",
                "Green mills system",
                "Money 4 life",
                "Paid 4 life",
                "Platinum cash system",
                "Straight 4 life",
                "Super flashback system",
                "Tynic 3/4 system",
                "Tynic filter system",
                "Vp doubles system",
                "Vp system",

        };

        alertDialog.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Each tap starts a new task. AsyncTask.execute uses a shared serial executor, so
                // two tapped systems run one after the other.
                new ProcessSystemData(which).execute();
            }
        });


        // The OK button only closes the menu; no task starts.
        alertDialog.setPositiveButton(R.string.okay,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Optional. Without it, or with nulls, the tasks run with no progress display.
     */
    public void setProgressDisplay(ProgressBar progress, TextView progress_info) {
        this.progress = progress;
        this.progress_info = progress_info;
    }

    /**
     * Runs one system back-test off the main thread. onPreExecute and onPostExecute run on the
     * main thread around doInBackground and show and hide the progress views. The result dialog is
     * posted by the chosen method itself.
     */
    public class ProcessSystemData extends AsyncTask<String, Integer, String> {

        /**
         * The menu index; a value outside 0 to 14 matches no case and the task does nothing.
         */
        int which;

        public ProcessSystemData(int which) {
            this.which = which;
        }

        @Override
        protected void onPreExecute() {
            // Each view is checked separately, so either one may be set alone.
            if (progress != null)
                progress.setVisibility(View.VISIBLE);

            if (progress_info != null) {
                progress_info.setVisibility(View.VISIBLE);
                progress_info.setText("Loading Data\nPlease wait ...");
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // Case numbers follow the labels in systems(). Adding a system means editing both
            // places in the same order.
            switch (which) {
                case 0: {
                    getConsecutiveSystemData();
                    break;
                }
                case 1: {
                    getDoubleFlashSystemData();
                    break;
                }
                case 2: {
                    getDrDoublesSystemData();
                    break;
                }
                case 3: {
                    getDrSystemData();
                    break;
                }
                case 4: {
                    getGoldMineSystemData();
                    break;
                }
                case 5: {
                    getGreenMillsSystemData();
                    break;
                }
                case 6: {
                    getMoney4LifeSystemData();
                    break;
                }
                case 7: {
                    getPaid4LifeSystemData();
                    break;
                }
                case 8: {
                    getPlatinumCashSystemData();
                    break;
                }
                case 9: {
                    getStraight4LifeSystemData();
                    break;
                }
                case 10: {
                    getSuperFlashbackSystemData();
                    break;
                }
                case 11: {
                    getTynic34SystemData();
                    break;
                }
                case 12: {
                    getTynicFilterSystemData();
                    break;
                }
                case 13: {
                    getVpDoubleSystemData();
                    break;
                }
                case 14: {
                    getVpSystemData();
                    break;
                }
            }
            // The return value is always null; onPostExecute only uses the callback to hide the
            // progress views.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs after doInBackground returns, including when a check returned early without
            // posting a dialog.
            if (progress != null)
                progress.setVisibility(View.GONE);

            if (progress_info != null) {
                progress_info.setVisibility(View.GONE);
                // The text is cleared so stale loading text does not reappear the next time the
                // view is shown.
                progress_info.setText("");
            }
        }

    }


    /**
     * Sends the full history lists as extras; putStringArrayListExtra needs an ArrayList, which
     * getArray provides.
     */
    private void pastDrawFrequency() {
        Intent intent = new Intent(context, PastDrawFrequencyActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);

    }

    /**
     * Same extras as pastDrawFrequency, sent to RankCalculatorActivity.
     */
    private void RankCalculator() {
        Intent intent = new Intent(context, RankCalculatorActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);

    }

    /**
     * Same extras as pastDrawFrequency, sent to TopComboActivity.
     */
    private void topCombo() {
        Intent intent = new Intent(context, TopComboActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);
    }

    /**
     * Same extras as pastDrawFrequency, sent to TopBallPositionActivity.
     */
    private void topBall() {
        Intent intent = new Intent(context, TopBallPositionActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);
    }

    /**
     * Sends the same two lists under the plain, midday and evening keys, so SuperHotActivity
     * receives three identical sets.
     */
    private void superHot() {
        Intent intent = new Intent(context, SuperHotActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);

        // midday and evening sets reuse the same draws
        intent.putStringArrayListExtra("numbers_midday", past_draws);
        intent.putStringArrayListExtra("dates_midday", past_dates);

        intent.putStringArrayListExtra("numbers_evening", past_draws);
        intent.putStringArrayListExtra("dates_evening", past_dates);

        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread. It builds the green and platinum full number lists from copies of
     * the shared history, then keeps each green number that DigitMatcher.isBoxNumber pairs with at
     * least one platinum number. Duplicates in the green list are kept, and order follows the
     * green list.
     */
    private void GPMatch() {

        ArrayList<String> greens = new GreenMoneyGenerator(
                context,
                new ArrayList<>(past_draws),
                new ArrayList<>(past_dates),
                pickType
        ).getFullNumbers();

        ArrayList<String> golds = new PlatinumGenerator(
                context,
                new ArrayList<>(past_draws),
                new ArrayList<>(past_dates),
                pickType
        ).getFullNumbers();

        ArrayList<String> combo_list = new ArrayList<>();
        for (int x = 0; x < greens.size(); x++) {
            String gm = greens.get(x);
            // The inner loop stops at the first platinum number that pairs, so a green number is
            // added at most once per occurrence.
            boolean proceed = false;
            for (int y = 0; y < golds.size(); y++) {
                String gd = golds.get(y);
                if (DigitMatcher.isBoxNumber(gm, gd)) {
                    proceed = true;
                    break;
                }
            }
            if (proceed) {
                combo_list.add(gm);
            }
        }

        String match = TextUtils.join(", ", combo_list);
        // An empty result is replaced by a fixed message, so the dialog never opens blank.
        if (combo_list.size() == 0) {
            match = "No matches today";
        }

        DialogUtility.showHtmlDialog(context, "G&P Match", match);
    }


    /**
     * Hands every shared field to WinUtility and shows the message its generateWinningNumbers
     * returns.
     */
    private void prediction() {
        WinUtility wu = new WinUtility(context, pickType, system_numbers, green_numbers, past_draws, past_dates, next_day_draw_result, next_day_draw_date, today_date);
        DialogUtility.showDialog(context, wu.generateWinningNumbers());
    }

    /**
     * Uses the whole past_draws list. Its size, shown in the message, is whatever the entry held
     * and need not be 365.
     */
    private void pastDrawFrequency365() {
        String message = "<b>Next day Result : </b>" + next_day_draw_result + "<br>" +
                next_day_draw_date + "<br><br>" +
                "<b>Today : </b>" +
                today_date + "<br>" +
                WinUtility.getFrequencyData(past_draws)
                + "<b>Size : </b>" + past_draws.size() + " draws.<br><br>";
        DialogUtility.showHtmlDialog(context, "Past Draw Frequency (365 Days)", message);

    }

    /**
     * subList(0, 30) throws IndexOutOfBoundsException when fewer than 30 draws are held. Otherwise
     * the size line always reads 30.
     */
    private void pastDrawFrequency30() {
        String message = "<b>Next day Result : </b>" + next_day_draw_result + "<br>" +
                next_day_draw_date + "<br><br>" +
                "<b>Today : </b>" +
                today_date + "<br>" +
                WinUtility.getFrequencyData(
                        new ArrayList<>(past_draws.subList(0, 30)))
                + "<b>Size : </b>" + new ArrayList<>(past_draws.subList(0, 30)).size() + " draws.<br><br>";
        DialogUtility.showHtmlDialog(context, "Past Draw Frequency (30 Days)", message);

    }

    /**
     * Same as the 30-draw version with the first 10 draws; fewer than 10 throws
     * IndexOutOfBoundsException.
     */
    private void pastDrawFrequency10() {
        String message = "<b>Next day Result : </b>" + next_day_draw_result + "<br>" +
                next_day_draw_date + "<br><br>" +
                "<b>Today : </b>" +
                today_date + "<br>" +
                WinUtility.getFrequencyData(
                        new ArrayList<>(past_draws.subList(0, 10)))
                + "<b>Size : </b>" + new ArrayList<>(past_draws.subList(0, 10)).size() + " draws.<br><br>";
        DialogUtility.showHtmlDialog(context, "Past Draw Frequency (10 days)", message);

    }

    /**
     * Computes frequency over system_numbers, the tapped entry's FULL_NUMBERS, and reports how
     * many there are.
     */
    private void greenMoneyFrequency() {
        String message = "<b>Next day Result : </b>" + next_day_draw_result + "<br>" +
                next_day_draw_date + "<br><br>" +
                "<b>Today : </b>" +
                today_date + "<br>" +
                WinUtility.getFrequencyData(system_numbers)
                + "<b>Size : </b>" + system_numbers.size() + " draws.<br><br>";
        DialogUtility.showHtmlDialog(context, "Green Money Frequency", message);

    }

    /**
     * Gathers the four frequency lists that generateData logs into one HTML dialog, with a blank
     * line between sections. It also needs at least 30 past draws.
     */
    private void allFrequency() {
        String message = "<b>Next day Result : </b>" + next_day_draw_result + "<br>" +
                next_day_draw_date + "<br><br>" +
                "<b>Today : </b>" +
                today_date + "<br><br>" +
                "10 Days  :  " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        Limit.ten.limitList(past_draws)).toArray()) + "<br><br>"
                + "30 Days  :  " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        new ArrayList<>(past_draws.subList(0, 30))).toArray()) + "<br><br>"
                + "Year  :  " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        past_draws).toArray()) + "<br><br>"
                + "Green Money : " +
                Arrays.toString(WinUtility.getDrawFrequency(
                        Limit.ten.limitList(system_numbers)).toArray()) + "<br><br>";

        DialogUtility.showHtmlDialog(context, "All Frequency Data", message);
    }

    /**
     * Splits on commas with surrounding spaces removed and wraps the result in a new mutable
     * ArrayList. A null argument throws NullPointerException.
     */
    private ArrayList<String> getArray(String data) {
        return new ArrayList<>(Arrays.asList(data.split("\\s*,\\s*")));
    }

    /**
     * Length of each back-test window and the minimum number of dated draws the system checks
     * need. A window starting at offset i covers indices i to i + 363.
     */
    public static int YEAR = 364;
}
