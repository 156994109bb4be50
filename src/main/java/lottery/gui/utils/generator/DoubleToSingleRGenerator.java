/*
 * Builds the same kind of stats view as the 365 generator, but a pair of adjacent draws counts
 * only if both checks pass. First the two draws must share at least one digit fewer than the pick
 * size, as DigitMatcher.getNumberOfCommonDigits counts them. Then they must pass
 * DigitMatcher.isSingleToDouble. setUpDoubleToSingleStat does the scan, stores hit indexes in
 * longest_gaps, derives count, average, due, last-seen and longest-gap texts, and fills the view.
 * getLongestGap depends on those stored indexes, so it is meaningful only after that call. The
 * static methods repeat the filtered scan, or test membership, with no shared state.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public  class DoubleToSingleRGenerator
{


    Context context = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    /**
     * Supplies getNoOfPicks, which sets how many common digits a pair needs before it is tested
     * further.
     */
    PickType pickType=null;
    View view = null;

    /**
     * Ascending indexes of matching pairs. It is appended to on every setUpDoubleToSingleStat call
     * and consumed by getLongestGap.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();


    public DoubleToSingleRGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates,PickType pickType, View view)
    {
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType=pickType;
        this.view = view;

    }

    public  void setUpDoubleToSingleStat()
    {
        ArrayList<String> dayToNightPositions = new ArrayList<>();
        // With 4 picks limitR is 3, so a pair must share at least three digits before
        // isSingleToDouble is even checked.
        int limitR=pickType.getNoOfPicks()-1;
        // The bound is size minus one because entry i is always compared with entry i+1; fewer
        // than two draws give no hits.
        for (int i = 0; i < this.system_numbers.size() - 1; i++)
        {
            String todayNumber = this.system_numbers.get(i);
            String nextDayNumber = this.system_numbers.get(i + 1);
            if(new DigitMatcher(todayNumber, nextDayNumber).getNumberOfCommonDigits()>=(limitR)){
                if (new DigitMatcher(todayNumber, nextDayNumber).isSingleToDouble())
                {
                    dayToNightPositions.add(todayNumber);
                    this.longest_gaps.add(i);
                }
            }

        }

        int todayAppearedIndex = -1;
        String total = "Appeared ";
        int dayToNightNumber = dayToNightPositions.size();
        if (dayToNightNumber > 0)
        {
            // The smallest matching index is used as the "draws ago" figure for the most recent
            // hit.
            todayAppearedIndex = this.longest_gaps.get(0);
        }

        total = total + dayToNightNumber + " time" + Utils.getPrural(dayToNightNumber);

        String average = "N/A";
        int averageIndex = 0;
        if (dayToNightNumber != 0)
        {
            // Integer division over a fixed 365: 5 hits give 73, and more than 365 hits give 0.
            averageIndex = 365 / dayToNightNumber;
            average = "Avg " + averageIndex + " draw" + Utils.getPrural(averageIndex);
        }


        String due="N/A";
        int dueIndex=0;
        if(dayToNightNumber!=0){
            // Average minus the last hit's index. Average 73 with the last hit at 80 gives -7,
            // displayed as "Past due 7 draws"; a hit at 70 gives "Due in 3 draws".
            dueIndex=averageIndex-todayAppearedIndex;
            if(dueIndex<0){
                due="Past due "+(-dueIndex)+" draw"+Utils.getPrural(-dueIndex);
            }else{
                due="Due in "+dueIndex+" draw"+Utils.getPrural(dueIndex);
            }
        }


        String lastPosition="N/A";

        if(dayToNightNumber!=0 && todayAppearedIndex!=-1){
            lastPosition="Last "+todayAppearedIndex+" draw"+ Utils.getPrural(todayAppearedIndex)+" ago";
        }


        String longestGap="N/A";

        if(dayToNightNumber!=0){
            int gap=this.getLongestGap(dayToNightPositions);
            // Zero means fewer than two hits, so the longest-gap text stays "N/A".
            if(gap>0){
                longestGap="Longest gap "+gap+" draw"+Utils.getPrural(gap);
            }

        }
        TextView status = this.view.findViewById(R.id.status);

        TextView name=this.view.findViewById(R.id.name);
        TextView totalTV=this.view.findViewById(R.id.total);
        TextView dueTV=this.view.findViewById(R.id.due);
        TextView lastAppearedTV=this.view.findViewById(R.id.lastAppeared);
        TextView averageTV=this.view.findViewById(R.id.average);
        TextView longestTV=this.view.findViewById(R.id.longestGap);

        name.setText("Double To Single R");
        totalTV.setText(total);
        dueTV.setText(due);
        lastAppearedTV.setText(lastPosition);
        averageTV.setText(average);
        longestTV.setText(longestGap);

        if(todayAppearedIndex!=-1){
            String todayDate=this.system_dates.get(todayAppearedIndex);
            String todayNumber=this.system_numbers.get(todayAppearedIndex);
           // The number is wrapped in bold by Html.fromHtml. substring(5) keeps the date from its
           // sixth character on and throws on a shorter date.
           CharSequence lastItem=Html.fromHtml("Last # Appeared: <b>"+todayNumber+"</b>, "+todayDate.substring(5)+"");
            TextView lastDrawTV=this.view.findViewById(R.id.lastDraw);
            lastDrawTV.setText(
                lastItem==null?"":lastItem
            );
            lastDrawTV.setVisibility(View.VISIBLE);
        }
        else{
            // With no hit the last-draw row is hidden but still takes up layout space.
            this.view.findViewById(R.id.lastDraw).setVisibility(View.INVISIBLE);
        }

        // Only a positive dueIndex turns the status green; zero or past due paints it red.
        boolean isDue=dueIndex>0?true:false;

        status.setBackgroundColor(this.context.getResources().getColor(isDue ? R.color.green_light : R.color.red_light));

    }


    /**
     * First case-insensitive match in system_numbers, or -1 when absent.
     */
    public  int getIndexs(String todayNumber){
        for(int i=0;i<this.system_numbers.size();i++){
            if(this.system_numbers.get(i).equalsIgnoreCase(todayNumber)){
                return i;
            }
        }
        return -1;
    }

    // Largest distance between consecutive recorded hit indexes
    public int getLongestGap(ArrayList<String> positions){
        int longestGap=0;
        // Reads longest_gaps rather than its argument. Hits at 2, 9 and 20 give differences of 7
        // and 11, so the result is 11; with fewer than two hits it is 0.
        for(int i=0;i<this.longest_gaps.size()-1;i++){
            int d=this.longest_gaps.get(i);
            int d2=this.longest_gaps.get(i+1);

            if(d2-d>longestGap){
                longestGap= (d2-d);
            }
        }

        return longestGap;
    }

    /**
     * Static form of the filtered scan: same common-digit threshold and isSingleToDouble test,
     * returning hit indexes without storing them.
     */
    public  static ArrayList<Integer> getDoubleToSingleIndexes(ArrayList<String> system_numbers, PickType pickType)
    {
        ArrayList<Integer> double_to_single_indexs = new ArrayList<>();
        int limitR=pickType.getNoOfPicks()-1;
        for (int i = 0; i < system_numbers.size() - 1; i++)
        {
            String todayNumber = system_numbers.get(i);
            String nextDayNumber = system_numbers.get(i + 1);
            if(new DigitMatcher(todayNumber, nextDayNumber).getNumberOfCommonDigits()>=(limitR)){
                if (new DigitMatcher(todayNumber, nextDayNumber).isSingleToDouble())
                {
                    double_to_single_indexs.add(i);
                }
            }

        }

        return double_to_single_indexs;
    }


    /**
     * Case-insensitive linear search; it returns false on an empty list.
     */
    public static boolean hasNumber(ArrayList<String> dayToNight, String todayNumber)
    {
        for (int i = 0; i < dayToNight.size(); i++)
        {
            if (dayToNight.get(i).equalsIgnoreCase(todayNumber))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNumber(ArrayList<Integer> dayToNightIndexs, int todayIndex)
    {
        for (int i = 0; i < dayToNightIndexs.size(); i++)
        {
            // Unboxing makes this a value comparison, so equal indexes match regardless of how the
            // Integer was created.
            if (dayToNightIndexs.get(i) == todayIndex)
            {
                return true;
            }
        }
        return false;
    }
}
