/*
 * Describes the pick-3 and pick-4 games by digit count, display name and highest digit sum. both
 * has no single value here, so it returns 0 digits, an empty name and a sum of 0.
 */
package lottery.engine.enums;

public enum PickType {
    pick3, pick4, both;

    public static int getNoOfPicks(PickType pickType) {
        if (pickType == PickType.pick3)
            return 3;
        else if (pickType == PickType.pick4)
            return 4;
        else
            return 0;
    }

    public int getNoOfPicks() {
        return getNoOfPicks(this);
    }

    public String getName() {
        switch (this) {
            case pick3:
                return "Pick 3";
            case pick4:
                return "Pick 4";
            default:
                return "";
        }
    }

    /**
     * The maximum is nine per digit: 3 × 9 = 27 and 4 × 9 = 36.
     */
    public int getMaxSum() {
        switch (this) {
            case pick3:
                return 27;
            case pick4:
                return 36;
            default:
                return 0;
        }
    }
}
