/*
 * Ranks each ball value by how often it appears in a window of past draws, then turns a draw's
 * values into the positions those values hold in that ranking. Draws are stored as int arrays that
 * are parsed from strings, taken from DrawNumber objects or passed in directly. A window runs from
 * index to index + noOfDraws - 1, and index 0 is the first stored draw.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.utils.comparator.NumberRankComparator;
import lottery.engine.utils.parser.NumberParser;

public class BallRankGenerator {
    protected int[][] numbers;
    /**
     * maximumNumber is how many distinct balls are counted, and manBall is the lowest ball value,
     * so ball v is counted in slot v - manBall.
     */
    private int maximumNumber;
    private int manBall;

    public BallRankGenerator(List<String> numbers, int maximumNumber, int startingNumber, NumberParser parser) {
        int[][] arr = new int[numbers.size()][];
        for (int i = 0; i < arr.length; i++)
            arr[i] = parser.getBalls(numbers.get(i));
        this.numbers = arr;
        this.maximumNumber = maximumNumber;
        this.manBall = startingNumber;
    }

    public BallRankGenerator(int[][] numbers, int maximumNumber, int startingNumber) {
        this.numbers = numbers;
        this.maximumNumber = maximumNumber;
        this.manBall = startingNumber;
    }

    public BallRankGenerator(List<DrawNumber> numbers, int maximumNumber, int startingNumber) {
        int[][] arr = new int[numbers.size()][];
        for (int i = 0; i < arr.length; i++)
            arr[i] = numbers.get(i).getValues();
        this.numbers = arr;
        this.maximumNumber = maximumNumber;
        this.manBall = startingNumber;
    }

    /**
     * Counts each ball across the window, turns each count into a whole percentage of all balls
     * seen, and sorts with NumberRankComparator. Example: 10 pick-3 draws give total 30, so a ball
     * seen 4 times gets 4*100/30 = 13. With noOfDraws 0 and maximumNumber above 0, total stays 0
     * and the division throws ArithmeticException.
     */
    public List<BallRank> getBallRanks(int index, int noOfDraws) {
        List<BallRank> list = new ArrayList<>();
        int temp[] = new int[maximumNumber];
        int total = 0;
        for (int i = 0; i < noOfDraws; i++) {
            // index + noOfDraws must not exceed numbers.length.
            int[] nums = numbers[index + i];
            for (int j = 0; j < nums.length; j++)
                temp[nums[j] - manBall]++;
            total += nums.length;
        }
        for (int i = 0; i < temp.length; i++) {
            int c = temp[i];
            // Integer division truncates, so the percentages can add up to less than 100.
            int per = c * 100 / total;
            BallRank rank = new BallRank(manBall + i, c, per);
            list.add(rank);
        }
        Collections.sort(list, new NumberRankComparator());
        return list;
    }


    public List<BallRank> getBallRanks() {
        return getBallRanks(0, numbers.length);
    }

    public Rank getRank(DrawNumber number) {
        return getRank(number, 0, numbers.length);
    }

    public Rank getRank(DrawNumber number, int index, int noOfDraws) {
        return getRank(number.getValues(), index, noOfDraws);
    }

    /**
     * The parameter numbers shadows the field and holds the draw being ranked. Each value becomes
     * its 1-based position in the sorted list: if ball 7 sorts first, a 7 in the draw becomes 1.
     * temp is indexed by ball value and sized maximumNumber + 1, which fits balls starting at 0 or
     * 1.
     */
    public Rank getRank(int[] numbers, int index, int noOfDraws) {
        List<BallRank> list = getBallRanks(index, noOfDraws);
        int temp[] = new int[maximumNumber + 1];
        for (int i = 0; i < list.size(); i++) {
            BallRank rank = list.get(i);
            temp[rank.getBall()] = i + 1;
        }
        int[] nums = new int[numbers.length];
        for (int j = 0; j < numbers.length; j++) {
            nums[j] = temp[numbers[j]];
        }
        return new Rank(nums);
    }
}
