/*
 * Builds PastDrawInfo records for where and how often draw items, or their k-sized
 * sub-combinations, appear in a list of draws, keyed by each draw's 0-based position. Subsets come
 * from CombinationGenerator with the given ItemFactory. Matching relies on DrawItem equals and
 * hashCode, or on its natural ordering in the TreeMap variant. Most methods skip null draws.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.utils.factory.ItemFactory;

public class PastDrawInfoGenerator {
	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> drawList, int kSize, ItemFactory<E> factory) {
		// Keys are combinations matched by equals and hashCode; the returned list follows HashMap
		// order, so it has no set order.
		Map<DrawItem, PastDrawInfo> infos = new HashMap<>();
		for (int i = 0; i < drawList.size(); i++) {
			DrawItem drawItem = drawList.get(i);
			if (drawItem == null) {
				continue;
			}

			// Every element the generator returns is counted, so a combination returned twice for
			// one draw counts that draw twice.
			Collection<? extends DrawItem> combinations = new CombinationGenerator<>(drawItem.getValues(), kSize, factory).getCombinationWithDuplicates();
			for (DrawItem combination : combinations) {
				if (infos.containsKey(combination)) {
					infos.get(combination).update(i);
				} else {
					// The first sighting creates the record with count 1 and index i; later
					// sightings go through update.
					infos.put(combination, new PastDrawInfo(combination.toString(), 1, i)); // i is 0 based index
				}
			}
		}

		return new ArrayList<>(infos.values());
	}

	public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(E givenSet, List<E> drawList, int kSize, ItemFactory<E> factory) {
		PastDrawInfo info = new PastDrawInfo(givenSet.toString());
		Collection<? extends DrawItem> subSets = new CombinationGenerator<>(givenSet.getValues(), kSize, factory).getCombinations(); // that is distinct
		for (int i = 0; i < drawList.size(); i++) {
			for (DrawItem subSet : subSets) {
				// Each draw is compared with every distinct k-subset of givenSet, so a draw
				// matching any of them updates info.
				if (drawList.get(i) != null && drawList.get(i).equals(subSet)) {
					info.update(i);
				}
			}
		}
		return info;
	}

	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> givenSetList, List<E> drawList, boolean contains) {
		List<PastDrawInfo> infos = new ArrayList<>();
		for (E set : givenSetList) {
			infos.add(generatePastDrawInfo(set, drawList, contains));
		}

		return infos;
	}

	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> givenSetList, List<E> drawList) {
		// Defaults to exact equality matching.
		return generatePastDrawInfos(givenSetList, drawList, false);
	}

	/**
	 * @param contains false means equals<br>
	 * true means contains<br>
	 */
	public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(E drawItem, List<E> drawList, boolean contains) {
		PastDrawInfo info = new PastDrawInfo(drawItem.toString());
		for (int i = 0; i < drawList.size(); i++) {
			DrawItem d = drawList.get(i);
			if (d == null) {
				continue;
			}
			// Containment is decided by the draw's contains method.
			if (contains && d.contains(drawItem)) {
				info.update(i);
			} else if (!contains && d.equals(drawItem)) {
				info.update(i);
			}
		}

		return info;
	}

	/**
	 * Generates Past Draw info without considering an ordered draws. (Usually called BOX), which can then be used to find
	 * appearance rate.
	 *
	 * @param kSize is the number of digits to be considered.
	 */
	public static <E extends DrawItem> List<PastDrawInfo> generateSubDrawItemPastDrawInfos(List<E> drawItems, int kSize, ItemFactory<E> factory) {
		// TreeMap orders the keys by DrawItem's natural ordering, so the output comes sorted. map
		// holds counts and map2 holds the index of the first appearance.
		Map<DrawItem, Integer> map = new TreeMap<>();
		Map<DrawItem, Integer> map2 = new TreeMap<>();
		for (int i = 0; i < drawItems.size(); i++) {
			DrawItem drawItem = drawItems.get(i);
			if (drawItem == null) {
				continue;
			}

			Collection<? extends DrawItem> combinations = new CombinationGenerator<>(drawItem.getValues(), kSize, factory).getCombinationWithDuplicates();
			for (DrawItem combination : combinations) {
				if (map.containsKey(combination)) {
					map.put(combination, map.get(combination) + 1);
				} else {
					map.put(combination, 1);
					// The first index is written only on the first sighting, so later draws never
					// replace it.
					map2.put(combination, i);
				}
			}
		}

		List<PastDrawInfo> infos = new ArrayList<>();
		for (DrawItem drawItem : map.keySet()) {
			infos.add(new PastDrawInfo(drawItem.toString(), map.get(drawItem), map2.get(drawItem)));
		}

		return infos;
	}

	public static <E extends DrawItem> List<PastDrawInfo> generateSubDrawItemPastDrawInfos(List<E> givenSubset, List<E> drawItems, int kSize, ItemFactory<E> factory) {
		// Generates all possible subsets with size k for the given set sequentially
		List<DrawItem> subsets = new ArrayList<>();
		for (E drawItem : drawItems) {
			// Null draws are not skipped here, and the whole item is passed to the generator.
			subsets.addAll(new CombinationGenerator<>(drawItem, kSize, factory).getCombinationWithDuplicates());
		}

		List<PastDrawInfo> info = new ArrayList<>();
		// Get The ratio between no of sets and sub sets

		int eachSet = drawItems.isEmpty() ? 0 : subsets.size() / drawItems.size();
		// Update each set now
		for (E set : givenSubset) {
			PastDrawInfo x = new PastDrawInfo(set.toString());
			for (int i = 0; i < subsets.size(); i++) {
				if (subsets.get(i).equals(set)) {
					x.update(i / eachSet); // Integer division
				}
			}

			info.add(x);
		}
		return info;
	}
}
