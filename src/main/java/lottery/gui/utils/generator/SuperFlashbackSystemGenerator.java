/*
 * Builds digit-substitution number systems for pick 3 and pick 4 and reports how often straight
 * numbers, whose digits never descend, show up in a draw history. The static methods take one
 * number, run one or more digit positions through 0 to 9, and then collapse the candidates into
 * sorted entries with no duplicates. An instance holds a list of numbers with matching dates and a
 * View. setUpStraightStats scans adjacent pairs in that list, records the indexes that qualify in
 * longest_gaps, derives count, average, due and gap figures, and writes them into the view's
 * TextViews. It reads the context, name, view, both lists and pickType, so the seven-argument
 * constructor must have supplied them before it runs.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class SuperFlashbackSystemGenerator
{
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	/**
	 * system_dates is read at the same index as system_numbers, so the two lists must run in
	 * parallel.
	 */
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	boolean isStraight = false;

	public int lastAppeared = 0;
	public int longestGap = 0;
	/**
	 * Indexes into system_numbers of the draws that setUpStraightStats counts, in ascending order.
	 * Each call appends to this list and nothing in the class clears it.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";

	public SuperFlashbackSystemGenerator()
	{
	}

	/**
	 * Sets everything setUpStraightStats reads except name and view.
	 */
	public SuperFlashbackSystemGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pt, boolean isStraight)
	{
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pt;
		this.isStraight = isStraight;
	}

	/**
	 * Supplies every field that setUpStraightStats reads, including the view whose child TextViews
	 * it fills.
	 */
	public SuperFlashbackSystemGenerator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view, boolean isStraight)
	{
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
		this.isStraight = isStraight;
	}

	/**
	 * Any pick type other than pick3 or pick4 gets an empty list, not null.
	 */
	public static ArrayList<String> generateSystemNumbers(String numberStr, PickType pickType)
	{
		if (pickType == PickType.pick3)
		{
			return removeDuplicates(generateNumbersPick3(numberStr));
		}
		if (pickType == PickType.pick4)
		{
			return removeDuplicates(generateNumbersPick4(numberStr));
		}
		return new ArrayList<String>();
	}

	public void setUpStraightStats()
	{
		ArrayList<String> totalStraight = new ArrayList<String>();

		int totalAppeared = 0;
		int averageGap = 0;
		int dueInDraws = 0;
		int lastAppearedLong = -1;

		// A pair must share at least one digit fewer than the pick size, for example two digits
		// for pick 3.
		int matchNumberCount = pickType.getNoOfPicks() - 1;
		boolean isDue = false;

		// The loop stops one short of the end because it reads x + 1. A list with fewer than two
		// entries gives zero appearances.
		for (int x = 0; x < system_numbers.size() - 1; x++)
		{
			String n1 = system_numbers.get(x);
			String n2 = system_numbers.get(x + 1);

			DigitMatcher matcher = new DigitMatcher(n1, n2);
			// Both DigitMatcher checks must pass, and the second one is built with the arguments
			// swapped.
			if (matcher.getNumberOfCommonDigits() >= matchNumberCount && new DigitMatcher(n2, n1).isSingleToDouble())
			{
				// Only a qualifying n1 whose digits do not descend is counted, and its index x is
				// recorded.
				if (isStraightNumber(n1))
				{
					totalAppeared++;
					totalStraight.add(n1);
					longest_gaps.add(x);
				}
			}
		}
		// The smallest recorded index is the one reported as "draws ago", so with index 0 as the
		// first entry, an index of 5 reads as five draws ago.
		if (totalAppeared > 0)
			lastAppearedLong = longest_gaps.get(0);

		// Average
		String averageLong = "N/A";
		if (totalAppeared != 0)
		{
			// Integer division of a fixed 365 by the count, so 4 appearances give 91 and more than
			// 365 appearances give 0.
			averageGap = 365 / totalAppeared;
			averageLong = "Avg " + averageGap + " draw" + Utils.getPrural(averageGap);
		}
		// Due In Draws
		String dueInDrawsLong = "N/A";

		if (totalAppeared != 0)
		{
			// For example, an average of 91 with the last appearance at index 100 gives -9, so the
			// text starts "Past due 9 draw". A result of zero falls into the "Due in" branch.
			dueInDraws = averageGap - lastAppearedLong;
			if (dueInDraws < 0)
			{
				int pastDue = -dueInDraws;
				dueInDrawsLong = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
			}
			else
			{
				dueInDrawsLong = "Due in " + dueInDraws + " draw" + Utils.getPrural(dueInDraws);
			}
		}

		// Total Appeared Long
		String totalAppearedLong = "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);

		// Last Appeared Long
		String lastAppearedLongStr = "N/A";
		// When totalAppeared is non-zero there is at least one index, so lastAppearedLong is
		// already set by this point.
		if (totalAppeared != 0 && lastAppearedLong != -1)
		{
			lastAppearedLongStr = "Last " + lastAppearedLong + " draw" + Utils.getPrural(lastAppearedLong) + " ago";
		}

		// Longest Gap
		String longestGapLongStr = "N/A";
		if (totalAppeared != 0)
		{
			// A gap needs two indexes, so with one appearance the text stays "N/A" even though the
			// gap is computed.
			int longestGapLong = getLongestGap(totalStraight);
			if (totalAppeared > 1)
				longestGapLongStr = "Longest gap " + longestGapLong + " draw" + Utils.getPrural(longestGapLong);
		}

		// PUT EVERYTHING INTO VIEWS
		TextView nameText = (TextView) view.findViewById(R.id.name);
		// Every findViewById below needs view to be non-null. The five-argument constructor leaves
		// it null.
		nameText.setText(name);

		TextView totalAppearedText = (TextView) view.findViewById(R.id.total);
		totalAppearedText.setText(totalAppearedLong);

		TextView averageText = (TextView) view.findViewById(R.id.average);
		averageText.setText(averageLong);

		TextView dueText = (TextView) view.findViewById(R.id.due);
		dueText.setText(dueInDrawsLong);

		TextView lastAppearedText = (TextView) view.findViewById(R.id.lastAppeared);
		lastAppearedText.setText(lastAppearedLongStr);

		TextView longestGapText = (TextView) view.findViewById(R.id.longestGap);
		longestGapText.setText(longestGapLongStr);

		// HIDE OR SHOW LAST TIME APPEARED LONG
		if (lastAppearedLong == -1)
		{
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		else
		{
			// substring(5) drops the first five characters of the date, so each date string must
			// be at least five characters long.
			String longestAppearedStr = "Last # Appeared: <b>" + system_numbers.get(lastAppearedLong) + "</b>, " + system_dates.get(lastAppearedLong).substring(5);
			CharSequence sequence = Html.fromHtml(longestAppearedStr);
			((TextView) view.findViewById(R.id.lastDraw)).setText(sequence != null ? sequence : "");
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}

		// SET DUE
		if (dueInDraws > 0)
			isDue = true;
		((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue == true ? R.color.green_light : R.color.red_light));
	}

	/**
	 * Returns the largest difference between adjacent entries of longest_gaps. For example, 3, 10,
	 * 12 gives 7, and fewer than two entries gives 0.
	 */
	public int getLongestGap(ArrayList<String> numbers)
	{
		int currentLongest = 0;

		for (int x = 0; x < longest_gaps.size() - 1; x++)
		{
			int n1 = longest_gaps.get(x);
			int n2 = longest_gaps.get(x + 1);

			if (n2 - n1 > currentLongest)
			{
				currentLongest = n2 - n1;
			}
		}
		return currentLongest;
	}

	/**
	 * Keeps the input order and drops any number whose digits descend somewhere.
	 */
	public ArrayList<String> getStraightNumbers(ArrayList<String> numbers)
	{
		ArrayList<String> straights = new ArrayList<String>();
		for (int x = 0; x < numbers.size(); x++)
		{
			if (isStraightNumber(numbers.get(x)))
				straights.add(numbers.get(x));
		}
		return straights;
	}

	/**
	 * For example, 123 and 112 pass while 321 fails at 3 to 2. A single digit has no pairs to
	 * compare, so it passes. Each element must parse as an int.
	 */
	public boolean isStraightNumber(String n1)
	{
		DigitCounter c1 = new DigitCounter(n1);
		String[] digits1 = c1.convertToArray();
		for (int x = 0; x < digits1.length - 1; x++)
		{
			int d1 = Integer.parseInt(digits1[x]);
			int d2 = Integer.parseInt(digits1[x + 1]);
			if ((d2 - d1) < 0)
				return false;
		}
		return true;
	}

	/**
	 * Each candidate is compared against the sorted forms already kept. The first one of each
	 * group that DigitMatcher.isDuplicate matches survives, and it is stored in ascending order.
	 * The cost is quadratic in the list size.
	 */
	public static ArrayList<String> removeDuplicates(ArrayList<String> fullSystem)
	{
		ArrayList<String> returnSystem = new ArrayList<String>();

		for (int x = 0; x < fullSystem.size(); x++)
		{
			String str = fullSystem.get(x);
			boolean isDuplicate = false;
			for (int y = 0; y < returnSystem.size(); y++)
			{
				if (DigitMatcher.isDuplicate(str, returnSystem.get(y)))
					isDuplicate = true;
			}
			if (!isDuplicate)
			{
				// Storing the sorted form makes later comparisons run against box order, not the
				// original digit order.
				returnSystem.add(DigitMatcher.sortStringAscending(str));
			}
		}
		return returnSystem;
	}

	public static ArrayList<String> generateNumbersPick3(String numberStr)
	{
		ArrayList<String> superFlashbackNumbers = new ArrayList<String>();

		// Only the values 1 to 3 produce candidates. Any other value returns an empty list.
		int matchNumberCount = DigitMatcher.getNumberOfMatchingDigits(numberStr);
		DigitCounter c3 = new DigitCounter(numberStr);

		String[] digits = c3.convertToArray();

		if (matchNumberCount == 1) // No Matching Digits
		{
			// Because digits holds Strings, each + concatenates, so x = 0 with digits "2" and "3"
			// gives "023", not a sum. Each of the three runs yields ten candidates, for thirty in
			// total, and the original number appears in all three runs.
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(x + digits[1] + digits[2]);
			}
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + x + digits[2]);
			}
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + digits[1] + x);
			}
		}
		if (matchNumberCount == 2) // One Matching Digit
		{
			// Up to two positions are varied, giving twenty candidates. If both helpers return the
			// same position, the same ten are added twice and removeDuplicates later drops the
			// repeats.
			int lowest = DigitMatcher.getLowestOccuringDigitPosition(numberStr);
			if (lowest == 0)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(x + digits[1] + digits[2]);
				}
			}
			if (lowest == 1)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + x + digits[2]);
				}
			}
			if (lowest == 2)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + x);
				}
			}
			int highest = DigitMatcher.getHighestOccuringDigitLastPosition(numberStr);
			if (highest == 0)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(x + digits[1] + digits[2]);
				}
			}
			if (highest == 1)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + x + digits[2]);
				}
			}
			if (highest == 2)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + x);
				}
			}
		}
		// Only the first position is varied, which gives ten candidates.
		if (matchNumberCount == 3) // No nonmatching digits
		{
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(x + digits[1] + digits[2]);
			}
		}
		return superFlashbackNumbers;
	}

	public static ArrayList<String> generateNumbersPick4(String numberStr)
	{
		ArrayList<String> superFlashbackNumbers = new ArrayList<String>();

		// Only the values 1 to 4 produce candidates. Any other value returns an empty list.
		int matchNumberCount = DigitMatcher.getNumberOfMatchingDigits(numberStr);
		DigitCounter c3 = new DigitCounter(numberStr);

		String[] digits = c3.convertToArray();

		if (matchNumberCount == 1) // No Matching Digits
		{
			// Each of the four positions runs through 0 to 9, giving forty candidates.
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(x + digits[1] + digits[2] + digits[3]);
			}
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + x + digits[2] + digits[3]);
			}
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + digits[1] + x + digits[3]);
			}
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + digits[1] + digits[2] + x);
			}
		}
		if (matchNumberCount == 2) // One Matching Digit
		{
			// Every position except the one returned here is varied, giving thirty candidates.
			int highest = DigitMatcher.getHighestOccuringDigitLastPosition(numberStr);
			if (highest != 0)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(x + digits[1] + digits[2] + digits[3]);
				}
			}
			if (highest != 1)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + x + digits[2] + digits[3]);
				}
			}
			if (highest != 2)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + x + digits[3]);
				}
			}
			if (highest != 3)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + digits[2] + x);
				}
			}
		}
		if (matchNumberCount == 3) // Two Matching Digits
		{
			// The position from each helper is varied, giving twenty candidates, and ten of them
			// repeat when the two positions coincide.
			int highest = DigitMatcher.getHighestOccuringDigitLastPosition(numberStr);
			if (highest == 0)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(x + digits[1] + digits[2] + digits[3]);
				}
			}
			if (highest == 1)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + x + digits[2] + digits[3]);
				}
			}
			if (highest == 2)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + x + digits[3]);
				}
			}
			if (highest == 3)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + digits[2] + x);
				}
			}
			int lowest = DigitMatcher.getLowestOccuringDigitPosition(numberStr);
			if (lowest == 0)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(x + digits[1] + digits[2] + digits[3]);
				}
			}
			if (lowest == 1)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + x + digits[2] + digits[3]);
				}
			}
			if (lowest == 2)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + x + digits[3]);
				}
			}
			if (lowest == 3)
			{
				for (int x = 0; x < 10; x++)
				{
					superFlashbackNumbers.add(digits[0] + digits[1] + digits[2] + x);
				}
			}
		}
		if (matchNumberCount == 4) // No nonmatching digits
		{
			// Unlike pick 3, this case varies the last position.
			for (int x = 0; x < 10; x++)
			{
				superFlashbackNumbers.add(digits[0] + digits[1] + digits[2] + x);
			}
		}
		return superFlashbackNumbers;
	}
}
