/*
 * Fills the top-combination base with per-number appearance rows from MillsPastDrawInfoGenerator,
 * passing the box flag through. The rows keep the generator's order.
 */
package lottery.gui.adapter.topcombo;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class TopNumberAdapter extends TopCombinationAdapter {

    public TopNumberAdapter(Context context, ArrayList<String> numbers, PickType pickType, boolean isBox) {
        super(context, numbers, pickType, isBox);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, boolean isBox) {
        ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(numbers, isBox);
        ArrayList<PastDrawInfo> pastDrawInfos = new ArrayList<>();
        // Copies element by element because Java generics are invariant, so an ArrayList of
        // AppearancePastDrawInfo cannot be assigned to an ArrayList of PastDrawInfo.
        for(PastDrawInfo current : appearancePastDrawInfos){
            pastDrawInfos.add(current);
        }

        return pastDrawInfos;
    }
}
