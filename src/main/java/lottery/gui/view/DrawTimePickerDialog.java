package lottery.gui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;

/**
 * Asks for a draw time, then starts the given intent with pickType, state_id, drawTime and the
 * numbers and dates of that draw time. Only draw times that have draws are offered.
 */
public class DrawTimePickerDialog extends AlertDialog {

    private Context context;
    private Intent intent;
    private int stateId;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private ArrayList<String> middayNumbers;
    private ArrayList<String> middayDates;
    private ArrayList<String> eveningNumbers;
    private ArrayList<String> eveningDates;
    private PickType pickType;

    private DrawTime[] drawTimes;

    /**
     * offerBoth is passed to DrawTime as isToday: when true and both midday and evening have
     * draws, "Midday & Evening" is offered too, with the combined numbers and dates.
     */
    public DrawTimePickerDialog(Context context, Intent intent, int stateId,
                                ArrayList<String> numbers, ArrayList<String> dates,
                                ArrayList<String> middayNumbers, ArrayList<String> middayDates,
                                ArrayList<String> eveningNumbers, ArrayList<String> eveningDates,
                                PickType pickType, boolean offerBoth) {
        super(context);
        this.context = context;
        this.intent = intent;
        this.stateId = stateId;
        this.numbers = numbers;
        this.dates = dates;
        this.middayNumbers = middayNumbers;
        this.middayDates = middayDates;
        this.eveningNumbers = eveningNumbers;
        this.eveningDates = eveningDates;
        this.pickType = pickType;

        // Labels and enums come from the same DrawTime branches, so they line up by index.
        drawTimes = DrawTime.getAppropriateDrawTimes(middayNumbers.size(), eveningNumbers.size(), offerBoth);
        String[] items = DrawTime.getAppropriateDrawTimeStr(middayNumbers.size(), eveningNumbers.size(), offerBoth);

        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                start(drawTimes[position]);
            }
        });

        setTitle("Draw Time");
        setView(listView);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    private void start(DrawTime drawTime) {
        intent.putExtra("pickType", pickType);
        intent.putExtra("state_id", stateId);
        intent.putExtra("drawTime", drawTime);
        switch (drawTime) {
            case midday:
                intent.putStringArrayListExtra("numbers", middayNumbers);
                intent.putStringArrayListExtra("dates", middayDates);
                break;
            case evening:
                intent.putStringArrayListExtra("numbers", eveningNumbers);
                intent.putStringArrayListExtra("dates", eveningDates);
                break;
            default:
                intent.putStringArrayListExtra("numbers", numbers);
                intent.putStringArrayListExtra("dates", dates);
                break;
        }
        context.startActivity(intent);
    }
}
