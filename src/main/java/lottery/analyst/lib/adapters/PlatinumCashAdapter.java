/*
 * Binds a list of PlatinumCash predictions to rows of the same layout the lottery prediction list
 * uses. The full numbers are shown with each entry found in GREEN_NUMBERS highlighted on a
 * light-blue background, followed by the draw date and result, a next-draw label and the count of
 * numbers. Each row's analyze icon feeds the previous and current entries to one shared
 * SystemAnalysis, and its copy icon opens a dialog to copy either the highlighted or the full
 * numbers. The item count is two more than the list size, and the extra positions are bound as
 * hidden rows.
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
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.CopyPasteUtil;
import lottery.gui.R;

public class PlatinumCashAdapter extends RecyclerView.Adapter<PlatinumCashAdapter.ViewHolder> {
    ResultActivity context;
    RecyclerView rv;
    /**
     * The constructor assigns the caller's list itself, not a copy, so later changes to that list
     * show up at the next bind.
     */
    ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();
    PickType pickType;
    DrawTime drawTime;
    int state_id;
    /**
     * Built once with the adapter's pick type, draw time and state, and shared by every analyze
     * click.
     */
    SystemAnalysis analysis;

    public PlatinumCashAdapter(ResultActivity mContext,
                               PickType pickType,
                               DrawTime drawTime,
                               int stateId,
                               ArrayList<PlatinumCash> objects) {
        super();
        this.context = mContext;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = stateId;
        this.platinumCashes = objects;
        this.analysis = new SystemAnalysis(mContext, pickType, drawTime, stateId);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rv = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list_library, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ViewHolder holder, final int position) {
        // Positions past the end of the list, the two extra ones from getItemCount, are hidden;
        // both branches set visibility because holders are recycled.
        if (position < this.platinumCashes.size()) {
            /** List Rows **/
            holder.parent.setVisibility(View.VISIBLE);

            /** System predicted numbers **/
            final PlatinumCash platinumCash = this.platinumCashes.get(position);
            // GREEN_NUMBERS, split on commas with optional whitespace, are the entries to
            // highlight; the copy dialog calls this set the grey numbers.
            List<String> gray = Arrays.asList(
                    platinumCash.GREEN_NUMBERS.split("\\s*,\\s*"));
            // A space is added after each comma for display, so "3,7" shows as "3, 7"; paintGrey
            // splits on commas with any surrounding whitespace, so both forms parse the same.
            String numbers = platinumCash.FULL_NUMBERS.replace(",", ", ");
            numbers = paintGrey(numbers, gray);
            String result = "<b>" + platinumCash.DRAW_DATE + "</b><br>" +
                    "<b>Result - </b>" + platinumCash.DRAW_RESULT;
            // With no DRAW_RESULT, the result view is hidden, so its text "null" is not seen.
            if (platinumCash.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            holder.text.setText(Html.fromHtml(numbers));
            holder.result.setText(Html.fromHtml(result));

            /** Next draw date **/
            String drawDate;
            // The first row has no row above it, so its next-draw date is one day after its own
            // DRAW_DATE, read as the English "MMM dd, yyyy" text after the first comma.
            if (position == 0) {
                try {
                    String theNextDrawDate = this.platinumCashes.get(position).DRAW_DATE;
                    // With no comma, indexOf gives -1, so the whole string is parsed.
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
                // Other rows reuse the date text of the row above, from two characters past its
                // first comma, which skips the comma and one space.
                String theNextDrawDate = this.platinumCashes.get(position - 1).DRAW_DATE;
                drawDate = theNextDrawDate.substring(this.platinumCashes.get(position - 1).DRAW_DATE.indexOf(",") + 2);
            }
            // Turns an upper-case month such as "MAR" into "Mar"; an empty string would make
            // substring(0, 1) throw.
            drawDate = drawDate.toLowerCase(Locale.getDefault());
            drawDate = drawDate.substring(0, 1).toUpperCase() + drawDate.substring(1);

            /** System details **/
            holder.info.setText("Our predictions for the next draw" +
                    " (" + drawDate + ")" +
                    "\n#" + Arrays.asList(platinumCash.FULL_NUMBERS.split("\\s*,\\s*")).size());

            /** Fire ball **/
            holder.fire_ball.setVisibility(View.GONE);
            // Recycled holders could carry earlier fire-ball content, so it is hidden and emptied
            // on every bind.
            holder.fire_ball.removeAllViews();

            /** Analyze data **/
            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Hides the icon and shows it again after 50 ms as click feedback; the
                    // analysis runs in the delayed task.
                    v.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setVisibility(View.VISIBLE);
                            // Only rows with a row above them are analyzed, as the pair (previous
                            // entry, this entry).
                            if (position != 0) {
                                analysis.analyze(platinumCashes.get(position - 1), platinumCashes.get(position));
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
                            // Every row goes through the chooser dialog, whichever numbers it
                            // shows.
                            copy(platinumCash);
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
        // The two extra positions are bound as hidden rows, and getItem has no entry for them.
        return this.platinumCashes.size() + 2;
    }

    public Object getItem (int position) {
        return this.platinumCashes.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }



    /**
     * Splits the line on commas with optional whitespace and wraps each entry equal to a value in
     * gray in a light-blue background span with dark-blue text, padded by a non-breaking space on
     * each side, then joins the entries with ", ". For "3, 7" and ["7"], the 7 becomes that span
     * around "&nbsp;7&nbsp;" and the 3 stays plain. A value listed twice in gray is wrapped once,
     * since the wrapped entry no longer equals the bare number.
     */
    public static String paintGrey(String line, List<String> gray) {
        List<String> numbers = Arrays.asList(line.split("\\s*,\\s*"));
        for (int i = 0; i < gray.size(); i++) {
            String g = gray.get(i);
            for (int j = 0; j < numbers.size(); j++) {
                if (numbers.get(j).equals(g)) {
                    String value = "<span style='background-color: #add8e6;'><font color='#00008B'>&nbsp;" + numbers.get(j) + "&nbsp;</font></span>";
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
     * Offers "Grey numbers" (GREEN_NUMBERS) or "Full numbers" (FULL_NUMBERS); picking one
     * dismisses the dialog and copies that set split on commas, and the OK button only closes it.
     */
    private void copy(final PlatinumCash platinumCash) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] numbers = {"Grey numbers", "Full numbers"};
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0: {
                        List<String> gray = Arrays.asList(platinumCash.GREEN_NUMBERS.split("\\s*,\\s*"));
                        copy(gray);
                        break;
                    }
                    case 1: {
                        List<String> numbers = Arrays.asList(platinumCash.FULL_NUMBERS.split("\\s*,\\s*"));
                        copy(numbers);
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
     * Joins the entries with a newline after each one, so ["3", "7"] becomes "3\n7\n", and hands
     * the text to CopyPasteUtil with the activity as context.
     */
    private void copy(List<String> numbers) {
        String group = "";
        for (int i = 0; i < numbers.size(); i++) {
            group += numbers.get(i) + "\n";
        }
        CopyPasteUtil.copy(context, group);
    }
}
