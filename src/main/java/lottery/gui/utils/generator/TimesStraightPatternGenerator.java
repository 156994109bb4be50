/*
 * Orders the appearances of numbers by time and records, for each time, the type of the number and
 * the orientation it appeared in. The generate method collects every appearance time together with
 * both properties in SparseArrays keyed by time, sorts the times, and fills the parallel lists
 * numberTypes and numberOrientaitons in that order. The string getters join short names in time
 * order, and the info getters pass each matching position in that order to PastDrawInfo.update.
 * One of the generate overloads must run before any getter, because the lists start out null.
 */
package lottery.gui.utils.generator;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.Appearance;
import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;

public class TimesStraightPatternGenerator {

    private List<AppearancePastDrawInfo> pastDrawInfos;

    private List<NumberType> numberTypes;
    private List<NumberOrientaiton> numberOrientaitons;

    public TimesStraightPatternGenerator(List<AppearancePastDrawInfo> pastDrawInfos) {
        this.pastDrawInfos = pastDrawInfos;
    }

    public void generate() {
        generate(pastDrawInfos);
    }

    /**
     * A total of 0 means no filter. Any other value keeps only infos with exactly that
     * totalAppeared, and if none match, every list and pattern comes out empty.
     */
    public void generate(int totalAppearances) {
        List<AppearancePastDrawInfo> calculateFrom;
        if (totalAppearances == 0) {
            calculateFrom = pastDrawInfos;
        } else {
            calculateFrom = new ArrayList<>();
            for (AppearancePastDrawInfo pastDrawInfo : pastDrawInfos) {
                if (pastDrawInfo.totalAppeared == totalAppearances) {
                    calculateFrom.add(pastDrawInfo);
                }
            }
        }

        generate(calculateFrom);
    }

    /**
     * This parameter shadows the field, so only the list passed in is read.
     */
    public void generate(List<AppearancePastDrawInfo> pastDrawInfos) {
        List<Integer> times = new ArrayList<>();

        SparseArray<NumberType> typesTime = new SparseArray<>();
        SparseArray<NumberOrientaiton> orientationTime = new SparseArray<>();

        for (AppearancePastDrawInfo pastDrawInfo : pastDrawInfos) {
            for (Appearance appearance : pastDrawInfo.appearances) {
                times.add(appearance.time);

                // A time that appears twice in the data keeps only the last type and orientation
                // put for it, and both list positions for that time get those values.
                typesTime.put(appearance.time, NumberType.getNumberType(pastDrawInfo.number));
                orientationTime.put(appearance.time, appearance.numberOrientaiton);
            }
        }

        // The order is ascending, so position 0 in both lists is the earliest time.
        Collections.sort(times);

        numberTypes = new ArrayList<>();
        numberOrientaitons = new ArrayList<>();

        for (int time : times) {
            NumberType type = typesTime.get(time);
            numberTypes.add(type);

            NumberOrientaiton numberOrientaiton = orientationTime.get(time);
            numberOrientaitons.add(numberOrientaiton);
        }

    }

    public String getTimesPatternAsString() {
        StringBuilder sb = new StringBuilder();
        for (NumberType numberType : numberTypes) {
            sb.append(numberType.getShortName());
        }

        return sb.toString();
    }

    public String getStraightPatternAsString() {
        StringBuilder sb = new StringBuilder();
        for (NumberOrientaiton numberOrientaiton : numberOrientaitons) {
            sb.append(numberOrientaiton.getShortName());
        }

        return sb.toString();
    }

    public PastDrawInfo getTimesPatternInfo(NumberType type) {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();

        for (int i = 0; i < numberTypes.size(); i++) {
            // Types are compared by reference. The positions passed to update are indexes into the
            // time-sorted sequence, not raw times.
            if (type == numberTypes.get(i)) {
                pastDrawInfo.update(i);
            }
        }
        return pastDrawInfo;
    }

    public PastDrawInfo getStraightPatternInfo(NumberOrientaiton numberOrientaiton) {
        PastDrawInfo pastDrawInfo = new PastDrawInfo();

        for (int i = 0; i < numberOrientaitons.size(); i++) {
            if (numberOrientaiton == numberOrientaitons.get(i)) {
                pastDrawInfo.update(i);
            }
        }
        return pastDrawInfo;
    }
}
