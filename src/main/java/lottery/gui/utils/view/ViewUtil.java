/*
 * Static helpers that fill draw-statistics rows and size list views.
 * populateDetailedPastDrawInfoView fills the same fields as populatePastDrawInfoView and adds a
 * button that opens StatActivity with the sum statistics. setListViewHeightBasedOnChildren and
 * disableListViewScrolling let a ListView sit inside another scrolling parent.
 */
package lottery.gui.utils.view;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.activity.StatActivity;

public class ViewUtil {

    /**
     * The view must contain every id looked up here. draws.size() is the total draw count passed
     * to the due and average texts.
     */
    public static void populatePastDrawInfoView(final Context context, String drawName, View view, PastDrawInfo pastDrawInfo, final List<String> draws, final List<String> otherNumbers) {
        TextView name = view.findViewById(R.id.name);
        name.setText(drawName);
        TextView totalTextView = view.findViewById(R.id.total);
        totalTextView.setText(pastDrawInfo.getTotalAppearedLongStr());
        TextView dueTextView = view.findViewById(R.id.due);
        dueTextView.setText(pastDrawInfo.getDueLongStr(draws.size()));
        TextView lastAppearedTextView = view.findViewById(R.id.lastAppeared);
        lastAppearedTextView.setText(pastDrawInfo.getLastAppearedLongStr());
        TextView averageTextView = view.findViewById(R.id.average);
        averageTextView.setText(pastDrawInfo.getAverageLongStr(draws.size()));
        TextView longestGapTextView = view.findViewById(R.id.longestGap);
        longestGapTextView.setText(pastDrawInfo.getLongestGapLongStr());
        // Green when the due value is positive; red otherwise, zero included.
        boolean isDue = pastDrawInfo.getDue(draws.size()) > 0;
        TextView summaryTextView = (TextView) view.findViewById(R.id.status);
        summaryTextView.setBackgroundColor(context.getResources().getColor(isDue ? R.color.green_light : R.color.red_light));
        CharSequence lastDrawStr = pastDrawInfo.getLastDrawStr(draws, otherNumbers);
        TextView lastDrawTextView = (TextView) view.findViewById(R.id.lastDraw);
        lastDrawTextView.setText(lastDrawStr == null ? "" : lastDrawStr);
        lastDrawTextView.setVisibility(View.VISIBLE);
    }

    public static void populateDetailedPastDrawInfoView(final Context context, String drawName, View view, final NextAppearanceStatGenerator.DetailedStat detailedStat, final List<String> draws, final List<String> otherNumbers) {
        populatePastDrawInfoView(context, drawName, view, detailedStat.pastDrawInfo, draws, otherNumbers);
        Button sumStatsButton = (Button) view.findViewById(R.id.sumStats);
        sumStatsButton.setVisibility(View.VISIBLE);
        sumStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StatActivity.class);
                // StatActivity receives the sum stats under "data" and the draw count under
                // "no_of_draws".
                intent.putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(detailedStat.sumPastDrawInfos)));
                intent.putExtra("no_of_draws", draws.size());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets the list's height to the sum of its rows so it does not scroll on its own. Call it
     * after the adapter is set and the list has a width, because getWidth() is the measuring
     * limit.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so an adapter that
            // recycles views measures every row with one view.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static void disableListViewScrolling(ListView listView) {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept this gesture. Returning false leaves the touch
                // for the list itself to handle.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
}
