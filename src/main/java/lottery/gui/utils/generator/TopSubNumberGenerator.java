/*
 * Picks the best-ranked sub-numbers of recent draws and turns them back into digits. getNumbers
 * first calls getTopRanks, which builds box ranks from the leading text numbers, turns them into
 * PastDrawInfo records of the requested digit count, orders them and keeps at most noOfTopNumbers
 * rank strings. It then builds ball ranks from the list that Limit.ten returns and converts each
 * rank string to a number through MillsRankToNumberConverter. getPastDrawInfos returns null until
 * getNumbers has run, and after that it returns the records trimmed by the last run.
 */
package lottery.gui.utils.generator;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.RankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;

public class TopSubNumberGenerator {

    private List<String> textNumbers;
    private PickType pickType;
    private int drawsToConsider;
    private int noOfDigitInTopNumber;
    private int noOfTopNumbers; // total number to pick

    private List<PastDrawInfo> pastDrawInfos;

    public TopSubNumberGenerator(List<String> textNumbers, PickType pickType, int drawsToConsider, int noOfDigitInTopNumber, int noOfTopNumbers) {
        this.textNumbers = textNumbers;
        this.pickType = pickType;
        this.drawsToConsider = drawsToConsider;
        this.noOfDigitInTopNumber = noOfDigitInTopNumber;
        this.noOfTopNumbers = noOfTopNumbers;
    }

    private boolean isSingleDigit() {
        return noOfDigitInTopNumber == 1;
    }

    private ArrayList<String> getTopRanks() {
        List<BoxRank> boxRanks = new ArrayList<>();

        MillsBoxRankFactory boxRankFactory = new MillsBoxRankFactory();
        // subList needs drawsToConsider to be no greater than textNumbers.size(), otherwise it
        // throws IndexOutOfBoundsException.
        MillsBallRankGenerator ballRankGenerator = new MillsBallRankGenerator(pickType, textNumbers.subList(0, drawsToConsider));

        // calculating generate ball ranks
        int consider = !isSingleDigit() ? textNumbers.size() - Holder.maxBall : 10;
        NumberParser numberParser = new MillsNumberRankParser(pickType);
        for (int i = 0; i < consider; i++) {
            Rank rank = ballRankGenerator.getRank(numberParser.getBalls(textNumbers.get(i)), isSingleDigit() ? 0 : i + 1, Holder.maxBall);
            BoxRank boxRank = new BoxRank(rank);
            boxRanks.add(boxRank);
        }

        pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(boxRanks, noOfDigitInTopNumber, boxRankFactory);

        ArrayList<String> topNumbers = new ArrayList<>();
        if (isSingleDigit()) {
            // In single-digit mode the rank strings are simply "1" through noOfTopNumbers, so 3
            // gives "1", "2", "3", whatever the records hold.
            for (int i = 0; i < noOfTopNumbers; i++) {
                topNumbers.add(String.valueOf(i + 1));
            }

            Collections.sort(pastDrawInfos, new Comparator<PastDrawInfo>() {
                @Override
                public int compare(PastDrawInfo o1, PastDrawInfo o2) {
                    // Each number must parse as an int, and the comparison sorts ascending.
                    return Integer.parseInt(o1.number) - Integer.parseInt(o2.number);
                }
            });

            // Math.min keeps subList inside bounds when fewer records exist than were requested.
            pastDrawInfos = pastDrawInfos.subList(0, Math.min(pastDrawInfos.size(), noOfTopNumbers));
        } else {
            // This uses PastDrawInfo's own natural ordering, and the first noOfTopNumbers records
            // after sorting supply the rank strings.
            Collections.sort(pastDrawInfos);

            pastDrawInfos = pastDrawInfos.subList(0, Math.min(pastDrawInfos.size(), noOfTopNumbers));
            for (int i = 0; i < pastDrawInfos.size(); i++) {
                PastDrawInfo info = pastDrawInfos.get(i);

                topNumbers.add(info.number);
            }
        }

        Log.d("Ranks", topNumbers.toString());

        return topNumbers;
    }

    public List<PastDrawInfo> getPastDrawInfos() {
        return pastDrawInfos;
    }

    public List<String> getNumbers() {
        return getNumbers(false);
    }

    public ArrayList<String> getNumbers(boolean collectOnlyFirstBox) {
        List<String> topRanks = getTopRanks();
        ArrayList<String> ranks = Limit.ten.limitList(textNumbers);

        // calculating ball ranks
        MillsBallRankGenerator ballRankGenerator = new MillsBallRankGenerator(pickType, ranks);
        List<BallRank> ballRanks = ballRankGenerator.getBallRanks();

        RankToNumberConverter rankToNumberConverter = new MillsRankToNumberConverter(ballRanks);
        ArrayList<String> sNumbers = new ArrayList<>();
        for (int i = 0; i < topRanks.size(); i++) {
            String boxRanks = topRanks.get(i);
            String number = rankToNumberConverter.convert(boxRanks);

            // A one-character result is doubled, so "5" gives "55". Longer results give two
            // entries, so "12" gives "112" and then "221".
            if (collectOnlyFirstBox) {
                if (number.length() == 1) {
                    sNumbers.add(number + number);
                } else {
                    // prefix each orientation with its own leading digit
                    String firstLow = number.charAt(0) + number;
                    String reversed = new StringBuilder(number).reverse().toString();
                    String firstHigh = reversed.charAt(0) + reversed;

                    sNumbers.add(firstLow);
                    sNumbers.add(firstHigh);
                }
            } else {
                sNumbers.add(number);
            }
        }

        return sNumbers;
    }
}
