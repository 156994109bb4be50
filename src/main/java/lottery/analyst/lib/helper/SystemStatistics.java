/*
 * Shows a non-cancelable "Wins" dialog with statistics for one lottery system. The caller builds
 * it with the system type, picks and dates, then passes draw history through one of the three
 * setters. Each setter stores a newest-first copy of the list and records its size for the title.
 * showStats shows the dialog, then routes by system type to one method that looks up the stat
 * views, makes them visible and has a generator fill each one. The setter must run before
 * showStats, since the show methods read the stored lists and the title reads the draw count.
 */
package lottery.analyst.lib.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import lottery.analyst.lib.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.lib.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.lib.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

public class SystemStatistics {

    Context context;
    PickType pickType;
    DrawTime drawTime;
    /**
     * Chooses which show method showStats runs, and so which stored list must have been set:
     * greenMonies for GreenMoney, platinum_cashes for PlatinumCash, and data for every other
     * handled type.
     */
    Tracker.Type system_type;
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<GreenMoney> greenMonies;
    ArrayList<LotteryData> data;
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;
    int state_id;
    /**
     * Size of the list passed to the most recent setter; it stays 0 until a setter runs, and then
     * the title has no draw count.
     */
    int draw_size = 0;

    public SystemStatistics(Context context, PickType pickType, DrawTime drawTime, int state_id,
                            Tracker.Type system_type, ArrayList<String> system_numbers, ArrayList<String> system_dates) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.system_type = system_type;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
    }

    /**
     * Reassigned by each show method from the dialog it is given, so after a call they refer to
     * that dialog's views.
     */
    private View stat_1_view, stat_2_view, stat_3_view, stat_4_view;

    public void showStats(){
        // With draw_size 0 the title is just "Wins"; with draw_size 5 it is "Wins (In 5 draw" plus
        // the suffix from Utils.getPrural(5) plus ")".
        String dialog_title = draw_size != 0 ?
                "Wins (In " + draw_size + " draw" + Utils.getPrural(draw_size) + ")" : "Wins";
        // Because setCancelable(false) blocks the back key and outside taps, the positive button
        // is the way to close the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(dialog_title)
                .setView(R.layout.view_system_statistics_library)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, null)
                .create();

        // The button's click handler is replaced inside onShow, because the dialog's buttons are
        // only created once it is shown; the handler just dismisses the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button cancel_btn = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // show() comes before the dispatch below so the layout passed to setView is in place when
        // the show methods call findViewById on it.
        dialog.show();

        // Each check is separate, but system_type can equal only one constant, so at most one show
        // method runs; for a type not listed here the stat views are left as the layout defines
        // them.
        if(system_type == Tracker.Type.GreenMoney)
            showGreenMoneyStats(dialog);

        if(system_type == Tracker.Type.PlatinumCash)
            showPlatinumCashStats(dialog);

        if(system_type == Tracker.Type.Tynic)
            showTynicStats(dialog);

        if(system_type == Tracker.Type.Money4Life)
            showMoneyStats(dialog);

        if(system_type == Tracker.Type.Consecutive)
            showConsecutiveStats(dialog);

        if(system_type == Tracker.Type.Paid4Life)
            showPaidStats(dialog);

        if(system_type == Tracker.Type.VpSystem)
            showVpStats(dialog);

        if(system_type == Tracker.Type.Combo)
            showComboStats(dialog);

        if(system_type == Tracker.Type.Rundown)
            showRundownStats(dialog);
    }

    /**
     * Stores the list newest-first (reversed); draw_size is read from the argument, which has the
     * same size as the reversed copy.
     */
    public void setPlatinumCashes(ArrayList<PlatinumCash> platinum_cashes) {
        this.platinum_cashes = reversePlatinumCash(platinum_cashes);
        draw_size = platinum_cashes.size();
    }

    public void setGreenMonies(ArrayList<GreenMoney> greenMonies) {
        this.greenMonies = reverseGreenMoney(greenMonies);
        draw_size = greenMonies.size();
    }

    public void setLotteryData(ArrayList<LotteryData> data) {
        this.data = reverseLotteryData(data);
        draw_size = data.size();
    }

    /**
     * Fills all four stat views from the same numbers, dates and greenMonies; only the label and
     * the generator method differ per view, giving green, gold, full-system and straight results.
     */
    public void showGreenMoneyStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);
        stat_4_view = dialog.findViewById(R.id.stat_4_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);
        stat_4_view.setVisibility(View.VISIBLE);

        new GreenMoneyStatisticsGenerator(
                context, "Green numbers", system_numbers,
                system_dates, greenMonies, pickType, stat_1_view)
                .setGreenMoneyStatistics();
        new GreenMoneyStatisticsGenerator(
                context, "Gold numbers", system_numbers,
                system_dates, greenMonies, pickType, stat_2_view)
                .setGoldStatistics();
        new GreenMoneyStatisticsGenerator(
                context, "Full system", system_numbers,
                system_dates, greenMonies, pickType, stat_3_view)
                .setFullSystemStatistics();
        new GreenMoneyStatisticsGenerator(
                context, "Straight", system_numbers,
                system_dates, greenMonies, pickType, stat_4_view)
                .setStraightStatistics();
    }

    /**
     * Same pattern as the green money case with three views: grey numbers, full system and
     * straight, all read from platinum_cashes.
     */
    public void showPlatinumCashStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        new PlatinumCashStatisticsGenerator(
                context, "Grey numbers", system_numbers, system_dates,
                platinum_cashes, pickType, stat_1_view).setPlatinumCashStatistics();
        new PlatinumCashStatisticsGenerator(
                context, "Full system", system_numbers, system_dates,
                platinum_cashes, pickType, stat_2_view).setFullSystemStatistics();
        new PlatinumCashStatisticsGenerator(
                context, "Straight", system_numbers, system_dates,
                platinum_cashes, pickType, stat_3_view).setStraightStatistics();
    }

    /**
     * Reads only the data list from setLotteryData; system_numbers and system_dates are not
     * passed. showMoneyStats, showConsecutiveStats, showPaidStats and showVpStats have the same
     * body: box, straight and red-number stats in the first three views.
     */
    public void showTynicStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context, "Red Numbers", data, pickType, stat_3_view).setRedStats();
    }

    public void showMoneyStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context, "Red Numbers", data, pickType, stat_3_view).setRedStats();
    }

    public void showConsecutiveStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context, "Red Numbers", data, pickType, stat_3_view).setRedStats();
    }

    public void showPaidStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context, "Red Numbers", data, pickType, stat_3_view).setRedStats();
    }

    public void showVpStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);
        stat_3_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
        new LotteryDataStatisticsGenerator(context, "Red Numbers", data, pickType, stat_3_view).setRedStats();
    }

    /**
     * Only the first two views are made visible and filled, with box and straight stats from data;
     * the third view is looked up but left unchanged. showRundownStats does the same.
     */
    public void showComboStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
    }

    public void showRundownStats(AlertDialog dialog){
        stat_1_view = dialog.findViewById(R.id.stat_1_view);
        stat_2_view = dialog.findViewById(R.id.stat_2_view);
        stat_3_view = dialog.findViewById(R.id.stat_3_view);

        stat_1_view.setVisibility(View.VISIBLE);
        stat_2_view.setVisibility(View.VISIBLE);

        /* Initialize stat view */
        new LotteryDataStatisticsGenerator(context, "Box", data, pickType,
                stat_1_view).setBoxStats();
        new LotteryDataStatisticsGenerator(context, "Straight", data, pickType, stat_2_view).setStraightStats();
    }

    /**
     * Builds a new list and leaves the argument unchanged. It walks k down from the last index
     * while i counts up, so [a, b, c] takes k = 2, 1, 0 and becomes [c, b, a]. An empty list gives
     * k = -1, the loop never runs, and an empty list is returned.
     */
    public static ArrayList<GreenMoney> reverseGreenMoney(ArrayList<GreenMoney> greenMonies){
        ArrayList<GreenMoney> m_monies = new ArrayList<>();
        int k = greenMonies.size() - 1;
        for(int i = 0; i < greenMonies.size(); i++){
            m_monies.add(greenMonies.get(k));
            k--;
        }

        return m_monies;
    }

    /**
     * Same reversal as reverseGreenMoney, for PlatinumCash entries.
     */
    public static ArrayList<PlatinumCash> reversePlatinumCash(ArrayList<PlatinumCash> platinum_cashes){
        ArrayList<PlatinumCash> m_cashes = new ArrayList<>();
        int k = platinum_cashes.size() - 1;
        for(int i = 0; i < platinum_cashes.size(); i++){
            m_cashes.add(platinum_cashes.get(k));
            k--;
        }

        return m_cashes;
    }

    /**
     * Same reversal as reverseGreenMoney, for LotteryData entries.
     */
    public static ArrayList<LotteryData> reverseLotteryData(ArrayList<LotteryData> data){
        ArrayList<LotteryData> m_data = new ArrayList<>();
        int k = data.size() - 1;
        for(int i = 0; i < data.size(); i++){
            m_data.add(data.get(k));
            k--;
        }

        return m_data;
    }
}
