/*
 * Holds the amount wagered and the amount won on a draw, plus the gain. The two-argument
 * constructor derives gain as won minus wager, so 5.00 wagered and 2.50 won gives -2.50; the
 * three-argument constructor takes gain as given.
 */
package lottery.engine.entity;

public class DrawGain {

	private double wager;
	private double won;
	private double gain;
	
	public DrawGain(double wager, double won, double gain) {
		super();
		this.wager = wager;
		this.won = won;
		this.gain = gain;
	}
	
	public DrawGain(double wager, double won) {
		super();
		this.wager = wager;
		this.won = won;
		this.gain = won - wager;
	}


	public double getWager() {
		return wager;
	}

	public double getWon() {
		return won;
	}

	public double getGain() {
		return gain;
	}

	@Override
	public String toString() {
		// Each amount is printed as dollars with two decimals, on its own line after a tab.
		return String.format("Wager:\t$%.2f\nWon:\t$%.2f\nGain:\t$%.2f", wager, won, gain);
	} 
	
	
}
