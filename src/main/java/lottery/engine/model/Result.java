/*
 * Groups GreenMoney rows, PlatinumCash rows, system numbers and their dates, and each list starts
 * empty rather than null.
 */
package lottery.engine.model;

import java.util.ArrayList;

public class Result {
    public ArrayList<GreenMoney> green_numbers = new ArrayList<>();
    public ArrayList<PlatinumCash> platinum_cash = new ArrayList<>();
    public ArrayList<String> system_numbers = new ArrayList<>();
    public ArrayList<String> system_dates = new ArrayList<>();
}
