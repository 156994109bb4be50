/*
 * Holds six lists of draw numbers and dates for combined, midday and evening draws. The lists are
 * filled either directly or from an Android Bundle under fixed keys. trim keeps only a leading
 * prefix of each list.
 */
package lottery.engine.utils;

import android.os.Bundle;

import java.util.ArrayList;

public class NumberDateHolder {
	public ArrayList<String> middayEveningNumbers;
	public ArrayList<String> middayEveningDates;
	public ArrayList<String> middayNumbers;
	public ArrayList<String> middayDates;
	public ArrayList<String> eveningNumbers;
	public ArrayList<String> eveningDates;

	public NumberDateHolder(ArrayList<String> middayEveningNumbers, ArrayList<String> middayEveningDates, ArrayList<String> middayNumbers, ArrayList<String> middayDates, ArrayList<String> eveningNumbers, ArrayList<String> eveningDates) {
		this.middayEveningNumbers = middayEveningNumbers;
		this.middayEveningDates = middayEveningDates;
		this.middayNumbers = middayNumbers;
		this.middayDates = middayDates;
		this.eveningNumbers = eveningNumbers;
		this.eveningDates = eveningDates;
	}

	/**
	 * Bundle.getStringArrayList returns null for a missing key, so any field may be null; trimList
	 * passes null through.
	 */
	public NumberDateHolder(Bundle bundle) {
		middayEveningNumbers = bundle.getStringArrayList("numbers");
		middayEveningDates = bundle.getStringArrayList("dates");
		middayNumbers = bundle.getStringArrayList("numbers_midday");
		middayDates = bundle.getStringArrayList("dates_midday");
		eveningNumbers = bundle.getStringArrayList("numbers_evening");
		eveningDates = bundle.getStringArrayList("dates_evening");
	}

	/**
	 * Each list is cut on its own to at most limit entries; numbers and dates stay paired only if
	 * they started with equal lengths.
	 */
	public void trim(int limit) {
		middayEveningNumbers = trimList(middayEveningNumbers, limit);
		middayEveningDates = trimList(middayEveningDates, limit);
		middayNumbers = trimList(middayNumbers, limit);
		middayDates = trimList(middayDates, limit);
		eveningNumbers = trimList(eveningNumbers, limit);
		eveningDates = trimList(eveningDates, limit);
	}

	private ArrayList<String> trimList(ArrayList<String> list, int limit) {
		if (list != null && list.size() > limit) {
			// Copying the subList gives a separate ArrayList, not a view of the original; lists at
			// or under limit come back as the same instance.
			return new ArrayList<String>(list.subList(0, limit));
		} else {
			return list;
		}
	}
}
