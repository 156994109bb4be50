/*
 * Shows a menu dialog of five analysis screens for one draw record and opens the chosen screen as
 * a new activity. Each of the three `analyze` overloads takes a different record type but reads
 * fields of the same names. Each one splits the record's comma-separated past draws and dates into
 * lists and stores them in fields. The five launch methods then read those fields to fill the
 * Intent extras. After any choice the menu is rebuilt and shown again, so it keeps coming back
 * until the user presses Cancel.
 */
package lottery.analyst.lib.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.lib.model.LotteryData;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.gui.R;
import lottery.gui.activity.PastDrawFrequencyActivity;
import lottery.gui.activity.RankCalculatorActivity;
import lottery.gui.activity.SuperHotActivity;
import lottery.gui.activity.TopBallPositionActivity;
import lottery.gui.activity.TopComboActivity;

public class SystemAnalysis {
    Context context;
    PickType pickType;
    DrawTime drawTime;
    String next_day_draw_result = null;
    String next_day_draw_date = null;
    String today_date = null;
    /**
     * Filled by `analyze` and read by every launch method. Each `analyze` call replaces them, so a
     * launch always sends the lists from the most recent call.
     */
    ArrayList<String> past_draws = null;
    ArrayList<String> past_dates = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> green_numbers = null;
    ArrayList<String> gold_numbers = null;
    /**
     * Passed unchanged to each launched activity under the "state_id" extra.
     */
    int state_id;

    public SystemAnalysis(Context context, PickType pickType, DrawTime drawTime, int state_id) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
    }

    /**
     * Builds a fresh dialog on every call. Only `today` supplies the lists and the title.
     * `the_next_day` gives only the two next-day fields, and both records are kept by the click
     * listener so the menu can be reopened.
     */
    public void analyze(final GreenMoney the_next_day, final GreenMoney today) {
        this.next_day_draw_result = the_next_day.DRAW_RESULT;
        this.next_day_draw_date = the_next_day.DRAW_DATE;
        this.today_date = today.DRAW_DATE;
        // The split happens here, before the dialog exists, so a record with a null `PAST_DRAWS`,
        // `PAST_DRAWS_DATES` or `FULL_NUMBERS` throws a NullPointerException and no menu appears.
        this.past_draws = getArray(today.PAST_DRAWS);
        this.past_dates = getArray(today.PAST_DRAWS_DATES);
        this.system_numbers = getArray(today.FULL_NUMBERS);

        AlertDialog alertDialog;
        // `setCancelable(false)` stops the back key and outside taps from closing the menu. It
        // closes only when an item is picked or Cancel is pressed.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(today_date)
                .setItems(new String[]{"Past draw frequency", "Rank Calculator", "Super Hot", "Top Ball", "Top Combo"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before calling `analyze` again means the old menu is gone
                        // when the new one is shown, so copies do not stack up.
                        dialog.dismiss();
                        // The `which` index follows the order of the item array. For example, 3 is
                        // "Top Ball", so `topBall` runs, not `topCombo`.
                        switch (which) {
                            case 0:
                                pastDrawFrequency();
                                break;
                            case 1:
                                RankCalculator();
                                break;
                            case 2:
                                superHot();
                                break;
                            case 3:
                                topBall();
                                break;
                            case 4:
                                topCombo();
                                break;
                        }
                        // Re-entering `analyze` with the same two records shows the menu again
                        // once the chosen activity is started. The user returns to it, and only
                        // Cancel ends the loop.
                        analyze(the_next_day, today);
                    }
                })
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, null)
                .create();
        // The positive button exists only once the dialog is shown, so its listener is set here.
        // Setting it replaces the builder's null listener, and the dismissal is done in this
        // handler.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                Button b = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Same flow as the `GreenMoney` overload, with fields of the same names read from
     * `PlatinumCash`. The recursive call at the end stays in this overload because the captured
     * records keep their type.
     */
    public void analyze(final PlatinumCash the_next_day, final PlatinumCash today) {
        this.next_day_draw_result = the_next_day.DRAW_RESULT;
        this.next_day_draw_date = the_next_day.DRAW_DATE;
        this.today_date = today.DRAW_DATE;
        this.past_draws = getArray(today.PAST_DRAWS);
        this.past_dates = getArray(today.PAST_DRAWS_DATES);
        this.system_numbers = getArray(today.FULL_NUMBERS);

        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(today_date)
                .setItems(new String[]{"Past draw frequency", "Rank Calculator", "Super Hot", "Top Ball", "Top Combo"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                pastDrawFrequency();
                                break;
                            case 1:
                                RankCalculator();
                                break;
                            case 2:
                                superHot();
                                break;
                            case 3:
                                topBall();
                                break;
                            case 4:
                                topCombo();
                                break;
                        }
                        analyze(the_next_day, today);
                    }
                })
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                Button b = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Same flow for `LotteryData` records. A change to the menu items or their order must be made
     * in all three overloads, because each has its own copy of the item array and switch.
     */
    public void analyze(final LotteryData the_next_day, final LotteryData today) {
        this.next_day_draw_result = the_next_day.DRAW_RESULT;
        this.next_day_draw_date = the_next_day.DRAW_DATE;
        this.today_date = today.DRAW_DATE;
        this.past_draws = getArray(today.PAST_DRAWS);
        this.past_dates = getArray(today.PAST_DRAWS_DATES);
        this.system_numbers = getArray(today.FULL_NUMBERS);

        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(today_date)
                .setItems(new String[]{"Past draw frequency", "Rank Calculator", "Super Hot", "Top Ball", "Top Combo"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                pastDrawFrequency();
                                break;
                            case 1:
                                RankCalculator();
                                break;
                            case 2:
                                superHot();
                                break;
                            case 3:
                                topBall();
                                break;
                            case 4:
                                topCombo();
                                break;
                        }
                        analyze(the_next_day, today);
                    }
                })
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                Button b = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Each launch method uses the same keys ("state_id", "numbers", "dates", "pickType",
     * "drawTime"), and the target activity must read these names. `putStringArrayListExtra` needs
     * an `ArrayList`, which is why `getArray` returns one.
     */
    private void pastDrawFrequency() {
        Intent intent = new Intent(context, PastDrawFrequencyActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        // `pickType` and `drawTime` are enums. Java enums are Serializable, so these calls use the
        // Serializable form of `putExtra`.
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);
    }

    /**
     * Opens the rank calculator with the same extras as the past-frequency screen.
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
     * Opens the top-combo screen with the same extras.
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
     * Opens the top-ball-position screen with the same extras.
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
     * Sends the usual keys and also "numbers_midday", "dates_midday", "numbers_evening" and
     * "dates_evening". Here all six list keys are filled from the same `past_draws` and
     * `past_dates`.
     */
    private void superHot() {
        Intent intent = new Intent(context, SuperHotActivity.class);
        intent.putExtra("state_id", state_id);
        intent.putStringArrayListExtra("numbers", past_draws);
        intent.putStringArrayListExtra("dates", past_dates);
        intent.putStringArrayListExtra("numbers_midday", past_draws);
        intent.putStringArrayListExtra("dates_midday", past_dates);
        intent.putStringArrayListExtra("numbers_evening", past_draws);
        intent.putStringArrayListExtra("dates_evening", past_dates);
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", drawTime);
        context.startActivity(intent);
    }

    /**
     * Splits on commas and removes whitespace around each one. For example, "12, 34 ,56" gives
     * ["12","34","56"], and a trailing comma adds no element, because `String.split` drops
     * trailing empty strings. `Arrays.asList` is fixed-size, so it is copied into a new
     * `ArrayList` that can be changed and passed to `putStringArrayListExtra`.
     */
    private ArrayList<String> getArray(String string) {
        List<String> string_array = Arrays.asList(string.split("\\s*,\\s*"));
        return new ArrayList<String>(string_array);
    }
}
