/*
 * Fills the top-combination base with rows for pairs or triples. The group size depends on the
 * pick type, straight or box matching is chosen through the draw-number factory, and the rows are
 * sorted by PastDrawInfo's natural order.
 */
package lottery.gui.adapter.topcombo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.factory.MillsDrawNumberFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

public class TopPairTripleAdapter extends TopCombinationAdapter {

    public TopPairTripleAdapter(Context context, ArrayList<String> numbers, PickType pickType, boolean isBox) {
        super(context, numbers, pickType, isBox);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> numbers, boolean isBox) {
        // pick3 uses groups of 2; any other pick type uses groups of 3.
        int pickCount = pickType == PickType.pick3 ? 2 : 3;
        // The box flag picks the box factory; otherwise the straight factory is used.
        MillsItemFactory<? extends DrawNumber> drawNumberFactory = isBox ? new MillsBoxDrawNumberFactory() : new MillsDrawNumberFactory();
        List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(numbers, pickCount, drawNumberFactory, pickType);
        Collections.sort(pastDrawInfos);

        // The result is copied into a new ArrayList because the generator returns a plain List and
        // generate must return an ArrayList.
        return new ArrayList<>(pastDrawInfos);
    }
}
