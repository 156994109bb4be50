package lottery.gui.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

/**
 * Hands out colors from a fixed palette of 20 ints in shuffled order, with no repeat until all 20
 * have been used.
 */
public class RandomColorsUtility {
	private Stack<Integer> colors = null;
	private Stack<Integer> recycle = null;
	
	public RandomColorsUtility(){
		this.colors = new Stack<Integer>();
		this.recycle = new Stack<Integer>();
		// The palette starts in recycle, so the first getColor call shuffles it into colors.
		this.recycle.addAll(Arrays.asList(-769226,-1499549,-6543440,-10011977,-12627531
				,-14575885,-16537100,-16728876,-16738680,-11751600,-7617718,-3285959,-5317
				,-16121,-26624,-43230,-8825528,-6381922,-10453621,-13421773));
	}
	public int getColor(){
		if(colors.size() == 0){//All the colors have been used, start a new again
			//First, put recycle back to colors
			while(!recycle.isEmpty()){
				colors.push(recycle.pop());
			}
			//Second, shuffle the elements again
			Collections.shuffle(colors);
		}
		// Each color handed out moves to recycle for the next round.
		int color = colors.pop();
		recycle.push(color);
		return color;
	}
}
