/*
 * Binds a list of GreenMoney prediction entries into cards, with index 0 being the newest entry.
 * Each card shows the full number set as HTML, with gold and then green numbers recoloured by
 * paintGold and paintGreen, plus the draw date and result and a line naming the next draw date
 * with the number count. Below that, one fire-decorated label is added for every DrawCount
 * reported with a count of 3. An analysis button compares an entry with the newer one above it
 * through SystemAnalysis, and a copy button opens a dialog that copies the gold, green or full
 * numbers one per line. The list reports two more rows than it holds, and those extra rows are
 * bound hidden.
 */
package lottery.analyst.lib.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lottery.analyst.lib.ResultActivity;
import lottery.analyst.lib.helper.SystemAnalysis;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.DrawCount;
import lottery.engine.model.GreenMoney;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;

public class GreenMoneyAdapter extends RecyclerView.Adapter<GreenMoneyAdapter.ViewHolder> {
    ResultActivity context = null;
    RecyclerView rv = null;

    PickType pickType = null;
    DrawTime drawTime = null;
    int state_id = -1;
    ArrayList<GreenMoney> greenMonies = new ArrayList<>();
    SystemAnalysis analysis = null;

    public GreenMoneyAdapter(ResultActivity context, PickType pickType, DrawTime drawTime, int state_id, ArrayList<GreenMoney> greenMonies) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.greenMonies = greenMonies;
        // The analysis helper is built once per adapter with the same game, draw time and state,
        // and it is reused for every row's analysis click.
        this.analysis = new SystemAnalysis(context, pickType, drawTime, state_id);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.rv = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list_library, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions at or past the list size are the two extra rows that getItemCount adds, and
        // they get a hidden parent instead of content.
        if (position < greenMonies.size()) {
            holder.parent.setVisibility(View.VISIBLE);
            GreenMoney gm = greenMonies.get(position);

            if (gm.FULL_NUMBERS == null || gm.GREEN_NUMBERS == null)
                return;

            // Splitting on commas with any surrounding whitespace turns a string like "12 , 34,56"
            // into the tokens 12, 34 and 56.
            List<String> green_numbers = Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*"));
            List<String> gold_numbers = Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*"));
            String text = gm.FULL_NUMBERS.replace(",", ", ");

            // Gold numbers
            text = paintGold(text, gold_numbers);

            // Green numbers
            text = paintGreen(text, green_numbers);

            // When DRAW_RESULT is null this string still contains the text null, but the result
            // view is hidden just below.
            String result = "<b>" + gm.DRAW_DATE + "</b><br><b>Result - </b>" + gm.DRAW_RESULT;

            if (gm.DRAW_RESULT != null)
                holder.result.setVisibility(View.VISIBLE);
            else
                holder.result.setVisibility(View.GONE);

            holder.text.setText(Html.fromHtml(text));
            holder.result.setText(Html.fromHtml(result));

            String day = "";

            if (position == 0) {
                // Newest entry: the next draw is the day after its draw date
                try {
                    String drawDate = this.greenMonies.get(position).DRAW_DATE;
                    // Everything up to the first comma is dropped and the rest must read as a
                    // three-letter month, a day and a four-digit year. Calendar then adds one day,
                    // rolling over the month or year end when needed.
                    String dtFormat = drawDate.substring(drawDate.indexOf(",") + 1).trim();

                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                    Date date = sdf.parse(dtFormat);

                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DAY_OF_MONTH, 1);

                    day = DateFormat.format("MMM dd, yyyy", c).toString();
                } catch (ParseException e) {
                    day = "xxx xx, xxxx";
                    e.printStackTrace();
                }
            } else {
                // Every older entry's next draw is the draw date of the entry just above it. The
                // text after the first comma and the following space is taken as is, without
                // parsing.
                day = this.greenMonies.get(position - 1).DRAW_DATE.substring(this.greenMonies.get(position - 1).DRAW_DATE.indexOf(",") + 2);
            }

            day = day.toLowerCase(Locale.getDefault());
            // Both branches are normalised the same way: the text is lowercased and then its first
            // character is uppercased, so "JAN 05, ..." becomes "Jan 05, ...".
            day = day.substring(0, 1).toUpperCase() + day.substring(1);

            // Number count
            int number_count = Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")).size();
            holder.info.setText("Our predictions for the next draw (" + day + ")\n#" + number_count);

            // The container is cleared and hidden on every bind because rows are recycled. It is
            // shown again only if at least one label is added below.
            holder.fire_ball.setVisibility(View.GONE);
            holder.fire_ball.removeAllViews();

            ArrayList<DrawCount> dc = DigitMatcher.getDrawAppearances(Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")));

            for (int i = 0; i < dc.size(); i++) {
                if (dc.get(i).COUNT == 3) {
                    TextView tv = new TextView(context);
                    tv.setTextAppearance(context, android.R.style.TextAppearance_Small);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setText(Html.fromHtml("<b>" + dc.get(i).APPEARANCES + "</b>"));
                    // Bounds are set inside getDrawable because setCompoundDrawables draws each
                    // icon at its own bounds. The fire icon is placed on both sides of the label.
                    tv.setCompoundDrawables(getDrawable(context, R.drawable.fire, 68, 68), null, getDrawable(context, R.drawable.fire, 68, 68), null);

                    holder.fire_ball.addView(tv);
                    holder.fire_ball.setVisibility(View.VISIBLE);
                }
            }

            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the icon for 50 ms gives visible feedback of the tap before the work
                    // runs on the main thread.
                    v.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setVisibility(View.VISIBLE);
                            // The position captured at bind time selects the pair (newer entry,
                            // this entry). The newest row has no entry above it, so its click only
                            // flashes the icon.
                            if (position != 0)
                                analysis.analyze(greenMonies.get(position - 1), greenMonies.get(position));
                        }
                    }, 50);
                }
            });


            holder.copy.setVisibility(View.VISIBLE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setVisibility(View.VISIBLE);
                            copy(gm);
                        }
                    }, 50);
                }
            });
        } else {
            holder.parent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always two above the data size. Only onBindViewHolder handles those extra
        // positions; getItem does not.
        return greenMonies.size() + 2;
    }

    public Object getItem(int position) {
        return greenMonies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the card's views once per inflated row so binding does not look them up again.
     */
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

            parent = v.findViewById(R.id.parent);

            fire_ball = v.findViewById(R.id.fire_ball);

            text = v.findViewById(R.id.text);
            result = v.findViewById(R.id.result);
            info = v.findViewById(R.id.info);

            data_analysis = v.findViewById(R.id.data_analysis);
            copy = v.findViewById(R.id.copy);
        }
    }

    public static String paintGold(String numbers, List<String> gold) {
        // Tokens wrapped here keep their original text inside a font tag. That tag contains no
        // comma, so the next split in paintGreen still gets the same tokens.
        List<String> number_list = Arrays.asList(numbers.split("\\s*,\\s*"));

        for (int i = 0; i < gold.size(); i++) {
            String current_number = gold.get(i);

            for (int j = 0; j < number_list.size(); j++) {
                // Only exact token matches are painted gold. A gold number that is a substring of
                // a longer token leaves that token uncoloured.
                if (number_list.get(j).equals(current_number))
                    number_list.set(j, "<font color='#FFBB33'>" + number_list.get(j) + "</font>");
            }
        }

        return TextUtils.join(", ", number_list);
    }

    public static String paintGreen(String numbers, List<String> green) {
        List<String> number_list = Arrays.asList(numbers.split("\\s*,\\s*"));
        String useless_greens = "";

        for (int i = 0; i < green.size(); i++) {
            String current_number = green.get(i);

            for (int j = 0; j < number_list.size(); j++) {
                // An exact match is wrapped green. Any other token whose tag-free text contains
                // the green number is copied in green onto the end instead. With numbers "12, 123"
                // and green ["12"], the result is "<green>12</green>, 123, <green>123</green>". A
                // token already wrapped gold counts as a non-match here, so it is appended as
                // well.
                if (number_list.get(j).equals(current_number))
                    number_list.set(j, "<font color='#279524'>" + number_list.get(j) + "</font>");
                else if (number_list.get(j).replaceAll("<[^>]*>", "").contains(current_number))
                    useless_greens += ", <font color='#279524'>" + number_list.get(j) + "</font>";
            }
        }

        String numberS = TextUtils.join(", ", number_list);

        // Extra copies start with ", " so they follow the joined list as further comma-separated
        // items.
        return numberS + useless_greens;
    }

    private void copy(GreenMoney gm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"Gold numbers", "Green numbers", "Full numbers"};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The index of the chosen dialog item selects the field: 0 is gold, 1 is green and
                // 2 is the full numbers. The selection is split the same way as for display.
                switch (which) {
                    case 0: {
                        copy(Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*")));
                        break;
                    }
                    case 1: {
                        copy(Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*")));
                        break;
                    }
                    case 2: {
                        copy(Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")));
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

        AlertDialog msg = builder.create();
        msg.show();
    }

    private void copy(List<String> numbers) {
        String text = "";

        // Each number is followed by a newline, including the last one, so ["1", "2"] becomes
        // "1\n2\n".
        for (int i = 0; i < numbers.size(); i++)
            text += numbers.get(i) + "\n";

        CopyPasteUtil.copy(context, text);
    }

    /**
     * Loads a drawable themed by the given context and sizes it to width by height pixels from the
     * top-left corner, which is the form compound TextView drawables need. A null drawable is
     * returned without change.
     */
    public static Drawable getDrawable(Context context, int id, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(id, context.getTheme());

        if (drawable != null)
            drawable.setBounds(0, 0, width, height);

        return drawable;
    }
}
