/*
 * Mutable holder for one number's count, appearance total, date, converted form, rank text and
 * Rank object.
 */
package lottery.engine.model;

import lottery.engine.entity.drawitem.Rank;

public class StraightRank {
    public int COUNT = 0;
    public int APPEARANCE = 0;
    public String DATE = null;
    public String NUMBER = null;
    public String CONVERTED_NUMBER = null;
    public String RANK_VALUE = null;
    public Rank RANK = null;
}
