/*
 * Base for ranked combination lists: the constructor has the subclass generate rows from the draw
 * history checked against the system numbers, then keeps and shows them as topCombinationData.
 * filter rebuilds the shown list from that full list, first by appearance count and then by number
 * type, and stores the result in filteredData.
 */
package lottery.gui.adapter.filter;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.gui.adapter.PastDrawInfoAdapter;

public abstract class TopCombinationAdapter extends PastDrawInfoAdapter {

    protected ArrayList<String> numbers;
    protected ArrayList<PastDrawInfo> topCombinationData;
    /**
     * Empty until filter is first called.
     */
    protected ArrayList<PastDrawInfo> filteredData = new ArrayList<>();
    protected PickType pickType;
    protected int total = 0;
    protected int maxAppearance = 0;
    protected ArrayList<String> system_numbers;

    public TopCombinationAdapter(Context context, ArrayList<String> numbers, ArrayList<String> system_numbers, PickType pickType, boolean matchDigitBool) {
        super(context, numbers.size());
        this.pickType = pickType;
        this.numbers = numbers;
        this.system_numbers = system_numbers;
        // The fields are assigned before generate because a subclass's generate reads pickType,
        // and subclass constructors have not run yet at this point.
        this.topCombinationData = generate(numbers, system_numbers, matchDigitBool);
        setPastDrawInfos(topCombinationData);
    }

    public int getMaximumAppearance() {
        // Reads the first row's count; if generate returned an empty list, this throws
        // IndexOutOfBoundsException.
        return this.topCombinationData.get(0).totalAppeared;
    }

    public abstract ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, ArrayList<String> system_numbers, boolean matchDigitBool);

    @Override
    public boolean isNumberingEnabled() {
        return true;
    }

    public void filter(NumberType numberType, boolean[] appearance) {
        ArrayList<PastDrawInfo> filteredData;
        // Filtering always starts again from the full generated list, so earlier filters do not
        // stack.
        filteredData = filterHelper(appearance, topCombinationData);
        filteredData = filterHelper(numberType, filteredData);
        setPastDrawInfos(filteredData);
        this.filteredData = filteredData;
    }

    private ArrayList<PastDrawInfo> filterHelper(boolean[] appearance, ArrayList<PastDrawInfo> data) {
        ArrayList<PastDrawInfo> filteredData;
        filteredData = new ArrayList<>();
        for (PastDrawInfo pastDrawInfo : data) {

            // appearance[0] passes every row; otherwise a row stays only if the flag at its count
            // is set, so {false, false, true} keeps rows seen exactly twice. The array must be
            // longer than any row's count.
            if ((appearance[0] || appearance[pastDrawInfo.totalAppeared]) == false) continue;

            filteredData.add(pastDrawInfo);

        }
        return filteredData;
    }

    private ArrayList<PastDrawInfo> filterHelper(NumberType numberType, ArrayList<PastDrawInfo> data) {
        // NumberType.Number applies no type filter and returns the given list itself.
        if (numberType != NumberType.Number) {
            ArrayList<PastDrawInfo> filteredData = new ArrayList<>();
            for (PastDrawInfo pastDrawInfo : data) {
                if (NumberType.getNumberType(pastDrawInfo.number) == numberType) {
                    filteredData.add(pastDrawInfo);
                }
            }
            data = filteredData;
        }
        return data;
    }

    public ArrayList<PastDrawInfo> getTopCombinationData() {
        return topCombinationData;
    }

    public ArrayList<PastDrawInfo> getFilteredData() {
        return filteredData;
    }
}
