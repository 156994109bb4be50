/*
 * Computes PastDrawInfo statistics over lists of draws: where an item or a group of items
 * occurred, and how often each number has appeared, optionally with its digits sorted. Entry
 * points take either strings, which a MillsItemFactory turns into items first, or ready DrawItem
 * lists. Several methods hand their work to overloads inherited from PastDrawInfoGenerator. Every
 * match is recorded as its list index through PastDrawInfo.update.
 */
package lottery.engine.utils.generator;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lottery.engine.entity.Appearance;
import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.enums.PickType;
import lottery.engine.utils.PastDrawInfoGenerator;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.ItemFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MillsPastDrawInfoGenerator extends PastDrawInfoGenerator {
	/**
	 * Parses each string in order, so item i stands for draw i. The items, length and factory then
	 * go to the inherited overload.
	 */
	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<String> numbers, int length, MillsItemFactory<E> factory, PickType pickType) {
		List<E> items = new ArrayList<>();

		for (String number : numbers) {
			items.add(factory.create(number, pickType));
		}

		return generatePastDrawInfos(items, length, factory);
	}

	/**
	 * Visits every position and calls update with each index whose item equals factor. For [A, B,
	 * A] and factor A it records 0 and then 2.
	 */
	public static <E extends DrawItem> PastDrawInfo generatePastDrawInfo(List<E> numbers, E factor, ItemFactory<E> factory) {
		PastDrawInfo pastDrawInfo = new PastDrawInfo();

		for (int i = 0; i < numbers.size(); i++) {
			if (numbers.get(i).equals(factor)) {
				pastDrawInfo.update(i);
			}
		}

		return pastDrawInfo;
	}

	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> numbers, List<E> factors) {
		return generatePastDrawInfos(numbers, factors, false);
	}

	/**
	 * Keys each factor by StringUtils.sortString of its text. Only the first factor met for a key
	 * gets an entry, computed against the whole list through the inherited overload, so the output
	 * keeps first-seen order.
	 */
	public static <E extends DrawItem> List<PastDrawInfo> generatePastDrawInfos(List<E> factors) {
		List<PastDrawInfo> pastDrawInfos = new ArrayList<>();
		Set<String> factorsSorted = new HashSet<>();
		String formatted;

		for (E factor : factors) {
			formatted = StringUtils.sortString(factor.toString());

			if (!factorsSorted.contains(formatted)) {
				factorsSorted.add(formatted);
				pastDrawInfos.add(generatePastDrawInfo(factor, factors, false));
			}
		}

		return pastDrawInfos;
	}

	/**
	 * Checks every draw against every factor. Indexes arrive in ascending order, and a draw equal
	 * to two factors calls update twice with the same index.
	 */
	public static <E extends DrawItem> PastDrawInfo generateGroupPastDrawInfo(List<E> factors, List<E> numbers) {
		PastDrawInfo pastDrawInfo = new PastDrawInfo();

		for (int i = 0; i < numbers.size(); i++) {
			DrawItem number = numbers.get(i);
			for (E factor : factors) {
				if (factor.equals(number)) {
					pastDrawInfo.update(i);
				}
			}
		}

		return pastDrawInfo;
	}

	/**
	 * Defaults to ignoring digit order.
	 */
	public static ArrayList<AppearancePastDrawInfo> generateAppearancePastDrawInfos(List<String> numbers) {
		return generateAppearancePastDrawInfos(numbers, true);
	}

	/**
	 * Groups draws by their string, or by their sorted characters when ignoreOrder is set. For
	 * each key it keeps a count, the index first seen, and one Appearance with index and
	 * orientation per occurrence. The result is ordered by AppearancePastDrawInfo's natural
	 * ordering.
	 */
	public static ArrayList<AppearancePastDrawInfo> generateAppearancePastDrawInfos(List<String> numbers, boolean ignoreOrder) {
		Map<String, Pair<Integer, Integer>> appearances = new HashMap<>();
		Map<String, List<Appearance>> appearancesMap = new HashMap<>();
		String number;
		char[] chars;
		NumberOrientaiton numberOrientaiton;

		for (int i = 0; i < numbers.size(); i++) {
			number = numbers.get(i);
			// Orientation is read before any sorting, so each Appearance reflects the draw's own
			// digit order.
			numberOrientaiton = NumberOrientaiton.getNumberOrientaiton(new MillsNumberRankParserOld().getBalls(number));

			// With ignoreOrder, 312 and 123 both become key 123 and count together.
			if (ignoreOrder) {
				chars = number.toCharArray();
				Arrays.sort(chars);
				number = new String(chars);
			}

			if (appearances.containsKey(number)) {
				int count = appearances.get(number).first;
				// Only the count grows; the second value stays at the index where the key first
				// appeared. A key seen at indexes 2 and 5 goes from (1, 2) to (2, 2).
				int latest = appearances.get(number).second;

				appearances.put(number, new Pair<>(count + 1, latest));
				appearancesMap.get(number).add(new Appearance(i, numberOrientaiton));
			} else {
				appearances.put(number, new Pair<>(1, i));

				List<Appearance> numberOrientaitons = new ArrayList<>();
				numberOrientaitons.add(new Appearance(i, numberOrientaiton));
				appearancesMap.put(number, numberOrientaitons);
			}
		}

		Set<String> keys = appearances.keySet();
		ArrayList<AppearancePastDrawInfo> pastDrawInfos = new ArrayList<>();

		for (String key : keys) {
			AppearancePastDrawInfo appearancePastDrawInfo = new AppearancePastDrawInfo(key, appearances.get(key).first, appearances.get(key).second);
			appearancePastDrawInfo.setAppearances(appearancesMap.get(key));
			pastDrawInfos.add(appearancePastDrawInfo);
		}

		// HashMap keys come out in no fixed order, so this sort is what gives the list a stable
		// order.
		Collections.sort(pastDrawInfos);

		return pastDrawInfos;
	}
}
