/*
 * Builds and shows ranked statistic rows for a list of number strings. The constructor asks the
 * subclass's generate for PastDrawInfo rows, keeps them as topCombinationData and passes them to
 * the parent adapter for display. filter narrows the full list first by appearance count and then
 * by number type, stores the result in filteredData and shows that instead. Because the full list
 * is never changed, each filter call starts again from every generated row.
 */
package lottery.gui.adapter.topcombo;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.gui.adapter.PastDrawInfoAdapter;

public abstract class TopCombinationAdapter extends PastDrawInfoAdapter {

    protected PickType pickType;
    protected ArrayList<String> numbers;
    /**
     * filteredData stays an empty list until the first filter call, so getFilteredData returns no
     * rows before then.
     */
    protected ArrayList<PastDrawInfo> topCombinationData, filteredData = new ArrayList<>();
    protected int total = 0, maxAppearance = 0;

    public TopCombinationAdapter(Context context, ArrayList<String> numbers, PickType pickType, boolean isBox) {
        super(context, numbers.size());
        // pickType is set before generate runs on the next lines, because TopPairTripleAdapter's
        // generate reads it.
        this.pickType = pickType;
        this.numbers = numbers;
        topCombinationData = generate(numbers, isBox);

        setPastDrawInfos(topCombinationData);
    }

    public int getMaximumAppearance(){
        // Reads the first generated row, so an empty list throws IndexOutOfBoundsException.
        return topCombinationData.get(0).totalAppeared;
    }

    public abstract ArrayList<PastDrawInfo> generate(ArrayList<String>numbers, boolean isBox);

    @Override
    public boolean isNumberingEnabled() {
        return true;
    }

    public void filter(NumberType numberType, boolean[] appearances){
        filteredData = filterHelper(appearances, topCombinationData);
        filteredData = filterHelper(numberType, filteredData);
        setPastDrawInfos(filteredData);
    }

    private ArrayList<PastDrawInfo>filterHelper(boolean[] appearances, ArrayList<PastDrawInfo>toFilter){
        ArrayList<PastDrawInfo> filtered = new ArrayList<>();
        for(PastDrawInfo current : toFilter){
            // Slot 0 of appearances works as a keep-all switch; otherwise a row stays only if the
            // slot at its totalAppeared is true. For example, {false, false, true} keeps rows seen
            // twice and drops rows seen once. The array must be longer than every totalAppeared
            // value.
            if(appearances[0] || appearances[current.totalAppeared]){
                filtered.add(current);
            }
        }
        return filtered;
    }

    private ArrayList<PastDrawInfo> filterHelper(NumberType numberType, ArrayList<PastDrawInfo> toFilter){
        // NumberType.Number means no type filter, and the input list is returned as it is.
        if(numberType != NumberType.Number){
            ArrayList<PastDrawInfo> tmp = new ArrayList<>();
            for(PastDrawInfo current : toFilter){
                if(NumberType.getNumberType(current.number) == numberType){
                    tmp.add(current);
                }
            }
            toFilter = tmp;
        }
        return toFilter;
    }

    public ArrayList<PastDrawInfo> getTopCombinationData(){
        return topCombinationData;
    }

    public ArrayList<PastDrawInfo> getFilteredData(){
        return filteredData;
    }
}
