/*
 * Shows a "Win History" dialog and fills its list with the win records for one system type.
 * `showHistory` shows the dialog first, then calls one builder chosen by `system_type`. That
 * builder runs a statistics generator on the records stored by the matching setter and puts the
 * result into the dialog's RecyclerView. The `GreenMoney` and `PlatinumCash` builders also pass in
 * the system numbers and dates from the constructor. The seven `LotteryData` types share one path
 * through `getTynicHistory`.
 */
package lottery.analyst.lib.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lottery.analyst.lib.adapters.GreenMoneyHistoryAdapter;
import lottery.analyst.lib.adapters.LotteryDataHistoryAdapter;
import lottery.analyst.lib.adapters.PlatinumCashHistoryAdapter;
import lottery.analyst.lib.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.lib.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.lib.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.gui.R;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

public class SystemHistory {
    Context context;
    PickType pickType;
    DrawTime drawTime;
    /**
     * Decides both the builder `showHistory` calls and the stored list it reads. The setter for
     * that type must run before `showHistory`.
     */
    Tracker.Type system_type;
    ArrayList<GreenMoney> greenMonies;
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<LotteryData> data;
    /**
     * Used only by the `GreenMoney` and `PlatinumCash` generators. The `LotteryData` builders
     * ignore them.
     */
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    int state_id;

    public SystemHistory(Context context,
                         PickType pickType,
                         DrawTime drawTime,
                         int state_id,
                         Tracker.Type system_type,
                         ArrayList<String> system_numbers,
                         ArrayList<String> system_dates) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.system_type = system_type;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
    }

    /**
     * Opens the dialog and fills it in one call. If `system_type` matches none of the nine checks,
     * the dialog appears with an empty list.
     */
    public void showHistory() {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Win History")
                .setView(R.layout.view_system_history_library)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, null)
                .create();
        // The Cancel button exists only after the dialog is shown, so its listener is set in
        // `onShow`. That listener replaces the builder's null listener and does the dismissal.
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
        // This must run before the builders. A layout given to `setView` by resource id is
        // inflated only when the dialog is created on show, so `findViewById(R.id.rv)` would
        // return null earlier.
        alertDialog.show();
        // Separate `if` checks are used instead of else-if, but only one can match, since
        // `system_type` holds a single value.
        if (this.system_type == Tracker.Type.GreenMoney) {
            showGreenMoneyHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.PlatinumCash) {
            showPlatinumCashHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Tynic) {
            showTynicHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Money4Life) {
            showMoneyHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Consecutive) {
            showConsecutiveHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Paid4Life) {
            showPaidHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.VpSystem) {
            showVpHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Combo) {
            showComboHistory(alertDialog);
        }
        if (this.system_type == Tracker.Type.Rundown) {
            showRundownHistory(alertDialog);
        }
    }

    /**
     * Each setter stores its list after passing it through the matching `SystemStatistics` reverse
     * method. The builders pass the generator's result through the same method again before
     * display.
     */
    public void setPlatinumCashes(ArrayList<PlatinumCash> platinum_cashes) {
        this.platinum_cashes = SystemStatistics.reversePlatinumCash(platinum_cashes);
    }

    public void setGreenMonies(ArrayList<GreenMoney> greenMonies) {
        this.greenMonies = SystemStatistics.reverseGreenMoney(greenMonies);
    }

    public void setLotteryData(ArrayList<LotteryData> data) {
        this.data = SystemStatistics.reverseLotteryData(data);
    }

    /**
     * The generator receives the stored `greenMonies` together with the constructor's numbers and
     * dates. `getGreenHistory` gives the records that are listed.
     */
    public void showGreenMoneyHistory(AlertDialog dialog) {

        GreenMoneyStatisticsGenerator generator = new GreenMoneyStatisticsGenerator(context,
                "",
                system_numbers,
                system_dates,
                greenMonies,
                pickType,
                null);

        ArrayList<GreenMoney> history = generator.getGreenHistory();
        RecyclerView rv;
        // The cast assumes `R.id.rv` in the dialog layout is a RecyclerView. It is found only
        // because `showHistory` has already shown the dialog.
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // This tells the RecyclerView that adapter changes do not change its own size, so it can
        // skip a full relayout on updates.
        rv.setHasFixedSize(true);
        // The history goes through `reverseGreenMoney` before display. The adapter gets that
        // result, not the generator's list as returned.
        GreenMoneyHistoryAdapter greenMoneyHistoryAdapter = new GreenMoneyHistoryAdapter(context, SystemStatistics.reverseGreenMoney(history));
        rv.setAdapter(greenMoneyHistoryAdapter);
    }

    /**
     * Same steps as the `GreenMoney` builder. It uses `platinum_cashes` with a generator from the
     * GUI utils package, whose `getGreyHistory` supplies the rows.
     */
    public void showPlatinumCashHistory(AlertDialog dialog) {

        PlatinumCashStatisticsGenerator generator = new PlatinumCashStatisticsGenerator(context,
                "",
                system_numbers,
                system_dates,
                platinum_cashes,
                pickType,
                null);

        ArrayList<PlatinumCash> history = generator.getGreyHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        PlatinumCashHistoryAdapter platinumCashHistoryAdapter = new PlatinumCashHistoryAdapter(context, SystemStatistics.reversePlatinumCash(history));
        rv.setAdapter(platinumCashHistoryAdapter);
    }

    /**
     * `LotteryData` generators take only the stored `data`, with no system numbers or dates.
     * `getTynicHistory` gives the rows.
     */
    public void showTynicHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * Same as the `Tynic` builder, including the call to `getTynicHistory`, so `Money4Life`
     * history comes from the same generator path.
     */
    public void showMoneyHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * `Consecutive` history also comes from `getTynicHistory` on `data`.
     */
    public void showConsecutiveHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * `Paid4Life` history also comes from `getTynicHistory` on `data`.
     */
    public void showPaidHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * `VpSystem` history also comes from `getTynicHistory` on `data`.
     */
    public void showVpHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * `Combo` history also comes from `getTynicHistory` on `data`.
     */
    public void showComboHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
    /**
     * `Rundown` history also comes from `getTynicHistory` on `data`. A change to how `LotteryData`
     * history is built has to be repeated in all seven of these builders.
     */
    public void showRundownHistory(AlertDialog dialog) {

        LotteryDataStatisticsGenerator generator = new LotteryDataStatisticsGenerator(context,
                "",
                data,
                pickType,
                null);

        ArrayList<LotteryData> history = generator.getTynicHistory();
        RecyclerView rv;
        rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setHasFixedSize(true);
        LotteryDataHistoryAdapter lotteryDataHistoryAdapter = new LotteryDataHistoryAdapter(context, SystemStatistics.reverseLotteryData(history));
        rv.setAdapter(lotteryDataHistoryAdapter);
    }
}
