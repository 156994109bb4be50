/*
 * Base for converters that turn rank text into ball numbers using a supplied ranked list;
 * convertList feeds each line of its input to the subclass's convert.
 */
package lottery.engine.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import lottery.engine.entity.BallRank;

public abstract class RankToNumberConverter {
	protected List<BallRank> numberRanks;

	public RankToNumberConverter(List<BallRank> numberRanks) {
		this.numberRanks = numberRanks;
	}

	public String convertList(String rankList) {
		BufferedReader rankReader = new BufferedReader(new StringReader(rankList));
		String line = "";
		String res = "";
		try {
			while ((line = rankReader.readLine()) != null) {
				String s = convert(line);
				if (s.length() != 0) {
					// Lines that convert to nothing are dropped, and each kept result ends with
					// ",\n", the last one included.
					res += s + ",\n";
				}
			}

		} catch (IOException e) {
			// On an IOException the stack trace is printed and the text built so far is returned.
			e.printStackTrace();
		}

		return res;
	}

	public abstract String convert(String rankList);

}
