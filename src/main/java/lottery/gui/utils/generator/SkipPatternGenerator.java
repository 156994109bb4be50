/*
 * Builds one pattern string per digit value from 0 to numberMode-1 over a list of draw strings,
 * marking each hit with a blue HTML $ and each run of misses with its length.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

public class SkipPatternGenerator {
	public static List<String> generate(List<String> history, int numberMode) {
		List<String> patterns = new ArrayList<String>();
		
		for (int i = 0 ; i < numberMode; i++) {
			int counter = 0;
			String pattern = "";

			for (String s : history) {
				boolean isSkip = true;
				for (int j = 0; j < s.length() && isSkip; j++) {
					// Subtracting 48, the character code of '0', turns the character into its
					// digit value.
					if ( (s.charAt(j) - 48)  == i ) {
						isSkip = false;
					}
				}
				
				if (!isSkip) {
					if (counter != 0 ) {
						// Pieces are prepended, so the last history entry ends up leftmost. For
						// example, ["12","34","15"] with digit 1 gives $1$.
						pattern = counter + pattern;
						counter = 0;
					}
					pattern = "<font color='blue'>$</font>" + pattern;
				} else {
					counter += 1;
				}
			}
			
			//remaining skip count
			if (counter != 0) {
				pattern = counter + pattern;
			}
			
			patterns.add(pattern);
		}
		
		return patterns;
	}
}
