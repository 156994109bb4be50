package lottery.engine.enums;

import lottery.engine.utils.Holder;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public enum NumberType {
    Number, Single, Double, Triple;

    public static NumberType getNumberType(String number) {
        return getNumberType(new MillsNumberRankParserOld().getBalls(number));
    }

    /**
     * Values must lie in 0 to Holder.maxBall or indexing throws. A count of 3 or more gives Triple,
     * a count of 2 gives Double, and Triple takes priority over Double. Number is never returned here.
     */
    public static NumberType getNumberType(int[] values) {
        int[] temp = new int[Holder.maxBall + 1];
        for (int j = 0; j < values.length; j++)
            temp[values[j]]++;
        boolean tr = false, d = false;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] >= 3)
                tr = true;
            else if (temp[i] == 2)
                d = true;
        }
        if (tr)
            return Triple;
        else if (d)
            return Double;
        else
            return Single;
    }

    /**
     * Number, the only constant not listed, falls to 'N'.
     */
    public char getShortName() {
        switch (this) {
            case Single:
                return 'S';
            case Double:
                return 'D';
            case Triple:
                return 'T';
            default:
                return 'N';
        }
    }
}
