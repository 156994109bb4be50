/*
 * Binds a list of LotteryData predictions to RecyclerView rows built from
 * item_system_list_library. Each row shows the predicted numbers as HTML, highlighted according to
 * the system type, with the draw date and result, a label with the next draw date and the count of
 * numbers, an analyze icon and a copy icon. The constructor stores the list and builds one
 * SystemAnalysis that every row's analyze click shares. The item count is two more than the list
 * size, and onBindViewHolder hides each row whose position falls past the end of the list. A row's
 * next-draw date is taken from the row above it, so list order matters.
 */
package lottery.analyst.lib.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lottery.analyst.lib.ResultActivity;
import lottery.analyst.lib.helper.SystemAnalysis;
import lottery.analyst.lib.model.LotteryData;
import lottery.analyst.lib.temp.Temp;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;

public class LotteryDataAdapter extends RecyclerView.Adapter<LotteryDataAdapter.ViewHolder> {
    /**
     * The activity is both the owner of the copy chooser dialog and the context handed to
     * CopyPasteUtil.
     */
    ResultActivity context;
    RecyclerView rv;
    /**
     * The constructor assigns the caller's list itself rather than a copy, so changes the caller
     * makes to that list show up at the next bind; positions index it directly.
     */
    ArrayList<LotteryData> data = new ArrayList<>();
    PickType pickType;
    DrawTime drawTime;
    int state_id;
    /**
     * Chooses how numbers are drawn: six types highlight RED_NUMBERS in red, Combo builds a
     * multicolored concatenation, and any other type shows the plain numbers.
     */
    Tracker.Type system_type;
    /**
     * Built once per adapter with the same pick type, draw time and state as the adapter, then
     * reused by every analyze click.
     */
    SystemAnalysis analysis;

    public LotteryDataAdapter(ResultActivity mContext,
                              PickType pickType,
                              DrawTime drawTime,
                              int state_id,
                              Tracker.Type system_type,
                              ArrayList<LotteryData> objects) {
        super();
        this.context = mContext;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.system_type = system_type;
        this.data = objects;
        this.analysis = new SystemAnalysis(mContext, pickType, drawTime, state_id);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int position) {
        // Every row uses the same layout, so the second argument is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list_library, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ViewHolder holder, final int position) {
        // The two extra positions from getItemCount fall to the else branch and are hidden;
        // visibility is set in both branches because holders are recycled between positions.
        if (position < data.size()) {
            /** List Rows **/
            holder.parent.setVisibility(View.VISIBLE);

            /** System predicted numbers **/
            final LotteryData lotteryData = this.data.get(position);
            // A space is added after each comma for display, so "3,7,12" becomes "3, 7, 12";
            // paintRed splits on commas with any surrounding whitespace, so both forms parse the
            // same.
            String numbers = lotteryData.FULL_NUMBERS.replace(",", ", ");
            // For each of these six types, every entry of the comma-separated RED_NUMBERS that
            // exactly equals an entry of the numbers is wrapped in red.
            if (system_type == Tracker.Type.Tynic) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            if (system_type == Tracker.Type.Money4Life) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            if (system_type == Tracker.Type.Consecutive) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            if (system_type == Tracker.Type.Paid4Life) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            if (system_type == Tracker.Type.VpSystem) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            if (system_type == Tracker.Type.Rundown) {
                List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                numbers = paintRed(numbers, red_numbers);
            }
            // Combo ignores FULL_NUMBERS for display and concatenates the array of each sub-system
            // whose flag is set in the shared Temp instance, in a fixed order with a fixed color
            // each. A separator comma is added only when something precedes it, and it takes the
            // color of the group before it. With no flag set the text is empty.
            if (system_type == Tracker.Type.Combo) {
                numbers = "";
                if (Temp.instance().money_4_life) {
                    numbers = "<font color='#008744'>" +
                            TextUtils.join(", ", lotteryData.money_4_life_array) + "</font>";
                }
                if (Temp.instance().paid_4_life) {
                    if (!numbers.isEmpty()) {
                        numbers += "<font color='#008744'>, </font>";
                    }
                    numbers += "<font color='#be29ec'>" +
                            TextUtils.join(", ", lotteryData.paid_4_life_array) + "</font>";
                }
                if (Temp.instance().tynic_34_system) {
                    if (!numbers.isEmpty()) {
                        numbers += "<font color='#be29ec'>, </font>";
                    }
                    numbers += "<font color='#0057e7'>" +
                            TextUtils.join(", ", lotteryData.tynic_34_system_array) + "</font>";
                }
                if (Temp.instance().vp_system) {
                    if (!numbers.isEmpty()) {
                        numbers += "<font color='#0057e7'>, </font>";
                    }
                    numbers += "<font color='#d62d20'>" +
                            TextUtils.join(", ", lotteryData.vp_system_array) + "</font>";
                }
                if (Temp.instance().vp_doubles) {
                    if (!numbers.isEmpty()) {
                        numbers += "<font color='#d62d20'>, </font>";
                    }
                    numbers += "<font color='#ffa700'>" +
                            TextUtils.join(", ", lotteryData.vp_doubles_array) + "</font>";
                }
            }
            // The result line is built even when DRAW_RESULT is null, but the view is then hidden,
            // so the text "null" is not seen.
            String result = "<b>" + lotteryData.DRAW_DATE + "</b><br>" +
                    "<b>Result - </b>" + lotteryData.DRAW_RESULT;
            if (lotteryData.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            // Html.fromHtml turns the font tags from paintRed or the Combo branch into colored
            // spans.
            holder.text.setText(Html.fromHtml(numbers));
            holder.result.setText(Html.fromHtml(result));

            /** Next draw date **/
            String drawDate;
            // The first row has no row above it, so its next-draw date is one day after its own
            // DRAW_DATE. This expects DRAW_DATE to read as some text, a comma, then an English
            // date in "MMM dd, yyyy" form.
            if (position == 0) {
                try {
                    String theNextDrawDate = this.data.get(position).DRAW_DATE;
                    // Keeps only the part after the first comma; with no comma, indexOf gives -1,
                    // so the whole string is kept.
                    theNextDrawDate = theNextDrawDate.substring(theNextDrawDate.indexOf(",") + 1).trim();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(theNextDrawDate));
                    calendar.add(Calendar.DATE, 1);
                    drawDate = DateFormat.format("MMM dd, yyyy", calendar).toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                    drawDate = "xxx xx, xxxx";
                }
            } else {
                // Other rows take the date text of the row above, starting two characters past its
                // first comma, which skips the comma and one space; no date arithmetic is done
                // here.
                String theNextDrawDate = this.data.get(position - 1).DRAW_DATE;
                drawDate = theNextDrawDate.substring(this.data.get(position - 1).DRAW_DATE.indexOf(",") + 2);
            }
            // Normalizes case so an upper-case month such as "MAR" shows as "Mar"; this needs a
            // non-empty string, because substring(0, 1) throws on an empty one.
            drawDate = drawDate.toLowerCase(Locale.getDefault());
            drawDate = drawDate.substring(0, 1).toUpperCase() + drawDate.substring(1);

            /** System details **/
            holder.info.setText("Our predictions for the next draw" +
                    " (" + drawDate + ")" +
                    "\n#" + Arrays.asList(lotteryData.FULL_NUMBERS.split("\\s*,\\s*")).size());

            /** Fire ball **/
            holder.fire_ball.setVisibility(View.GONE);
            // Holders are reused, so the fire-ball container is hidden and emptied on every bind;
            // nothing in this adapter fills it.
            holder.fire_ball.removeAllViews();

            /** Analyze data **/
            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The icon is hidden and shown again 50 ms later through a Handler on the
                    // current thread's looper, as click feedback; the analysis runs inside that
                    // delayed task.
                    v.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setVisibility(View.VISIBLE);
                            // The first row has no row above it to pair with, so a click there
                            // only gives the feedback. Other rows pass the previous entry and then
                            // this entry.
                            if (position != 0) {
                                analysis.analyze(data.get(position - 1), data.get(position));
                            }
                        }
                    }, 50);
                }
            });

            /** Copy numbers **/
            holder.copy.setVisibility(View.VISIBLE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setVisibility(View.VISIBLE);
                            // Combo rows copy FULL_NUMBERS straight away, one per line; every
                            // other type opens the chooser dialog.
                            if (system_type == Tracker.Type.Combo) {
                                List<String> full_numbers = Arrays.asList(lotteryData.FULL_NUMBERS.split("\\s*,\\s*"));
                                copy(full_numbers);
                            } else {
                                copy(lotteryData);
                            }
                        }
                    }, 50);
                }
            });

        } else {
            /** List Rows **/
            holder.parent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The two positions beyond the list are bound as hidden rows; getItem has no entry for
        // them, so it must not be called with those positions.
        return this.data.size() + 2;
    }

    public Object getItem (int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The position doubles as the ID, so an ID follows the position rather than the entry.
        return position;
    }



    public static String paint(String line, String red_numbers) {
        return "<font color='" + "#FF0000" + "'>" + line + "</font>";
    }

    /**
     * Splits the line on commas with optional whitespace, then, for each allowed value, wraps
     * every exactly equal entry in a red font tag and joins the entries with ", ". For "3, 7, 12"
     * and ["7"] this gives "3, <font color='#FF0000'>7</font>, 12". A value listed twice in
     * allowed_red is wrapped only once, because after the first pass the entry no longer equals
     * the bare number.
     */
    public static String paintRed(String line, List<String> allowed_red) {
        // Arrays.asList returns a fixed-size list backed by the split array, which supports the
        // set calls below.
        List<String> numbers = Arrays.asList(line.split("\\s*,\\s*"));
        for (int i = 0; i < allowed_red.size(); i++) {
            String red = allowed_red.get(i);
            for (int j = 0; j < numbers.size(); j++) {
                if (numbers.get(j).equals(red)) {
                    String value = "<font color='" + "#FF0000" + "'>" + numbers.get(j) + "</font>";
                    numbers.set(j, value);
                }
            }
        }
        return TextUtils.join(", ", numbers);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        LinearLayout fire_ball = null;
        TextView text = null;
        TextView result = null;
        TextView info = null;
        ImageView data_analysis = null;
        ImageView copy = null;

        ViewHolder(View v) {
            super(v);
            parent = (LinearLayout)v.findViewById(R.id.parent);
            fire_ball = (LinearLayout)v.findViewById(R.id.fire_ball);
            text = (TextView) v.findViewById(R.id.text);
            result = (TextView) v.findViewById(R.id.result);
            info = (TextView) v.findViewById(R.id.info);
            data_analysis = (ImageView) v.findViewById(R.id.data_analysis);
            copy = (ImageView) v.findViewById(R.id.copy);
        }
    }

    /**
     * Shows a two-item dialog: picking an item dismisses it and copies either RED_NUMBERS or
     * FULL_NUMBERS, each split on commas; the OK button only closes it.
     */
    private void copy(final LotteryData lotteryData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] numbers = {"Red numbers", "Full numbers"};
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0: {
                        List<String> red_numbers = Arrays.asList(lotteryData.RED_NUMBERS.split("\\s*,\\s*"));
                        copy(red_numbers);
                        break;
                    }
                    case 1: {
                        List<String> full_numbers = Arrays.asList(lotteryData.FULL_NUMBERS.split("\\s*,\\s*"));
                        copy(full_numbers);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Puts each entry on its own line, with a newline after each one, so ["3", "7"] becomes
     * "3\n7\n", then passes the text to CopyPasteUtil with the activity as context.
     */
    private void copy(List<String> red_numbers) {
        String group = "";
        for (int i = 0; i < red_numbers.size(); i++) {
            group += red_numbers.get(i) + "\n";
        }
        CopyPasteUtil.copy(context, group);
    }
}
