/*
 * Holds process-wide shared state in one lazily created instance: lists of GreenMoney,
 * PlatinumCash and LotteryData records, plus five boolean switches that all start true.
 */
package lottery.analyst.lib.temp;

import java.util.ArrayList;

import lottery.analyst.lib.model.LotteryData;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

public class Temp {

	static Temp instance;

	public ArrayList<GreenMoney> green_monies = new ArrayList<GreenMoney>();
	public ArrayList<PlatinumCash> platinum_cashes = new ArrayList<PlatinumCash>();
	public ArrayList<LotteryData> data = new ArrayList<LotteryData>();
	public boolean money_4_life = true;
	public boolean paid_4_life = true;
	public boolean tynic_34_system = true;
	public boolean vp_system = true;
	public boolean vp_doubles = true;
	
	private Temp() {
		super();
	}

	/**
	 * The instance is built on the first call, and later calls return that same object, so every
	 * caller shares the same lists and flags.
	 */
	public static Temp instance() {
		if(instance == null){
			instance = new Temp();
		}
		return instance;
	}
}
