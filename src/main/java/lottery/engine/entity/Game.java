/*
 * Describes one placed bet (its numbers, pick type, draw time, straight/box/both choice, state,
 * wager, amount won, status, date and result) and computes payouts for it. getStraight and getBox
 * return fixed payout multiples per number. getNumbersAsString scales those multiples by the
 * wager, split across the numbers and across the games. getWiningProportion compares a picked
 * number with a winning number: it adds the straight multiple on an exact match and the box
 * multiple when a generated permutation matches.
 */
package lottery.engine.entity;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.PermutationGenerator;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class Game {

	public enum Status {
		pending, won, lost
	}

	public enum GameType {
		straight, box, both;
		/**
		 * both counts as two games, so getNumbersAsString halves each number's share of the wager
		 * for it.
		 */
		public static int getNoOfGame(GameType gameType) {
			if (gameType == both)
				return 2;
			else
				return 1;
		}
	}

	private long id;

	private List<String> numbers;

	private PickType pickType;

	private DrawTime drawTime;

	private GameType gameType;
	
	private String state;
	
	private int stateId;

	private float wager;

	private float winingAmount;

	private Status status;

	private String date;
	
	private String finalResult;

	public Game(long id, List<String> numbers, PickType pickType,
			DrawTime drawTime, GameType gameType,  String state, int stateId, float wager,
			float winingAmount, Status status, String date, String finalResult) {
		super();
		this.id = id;
		this.numbers = numbers;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.gameType = gameType;
		this.state = state;
		this.stateId = stateId;
		this.wager = wager;
		this.winingAmount = winingAmount;
		this.status = status;
		this.date = date;
		this.finalResult = finalResult;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public PickType getPickType() {
		return pickType;
	}

	public void setPickType(PickType pickType) {
		this.pickType = pickType;
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(DrawTime drawTime) {
		this.drawTime = drawTime;
	}

	public GameType getGameType() {
		return gameType;
	}

	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public float getWager() {
		return wager;
	}

	public void setWager(float wager) {
		this.wager = wager;
	}

	public float getWiningAmount() {
		return winingAmount;
	}

	public void setWiningAmount(float winingAmount) {
		this.winingAmount = winingAmount;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}

	@Override
	public String toString() {
		return "Game [id=" + id + ", numbers=" + numbers + ", pickType="
				+ pickType + ", drawTime=" + drawTime + ", gameType="
				+ gameType + ", state=" + state + ", stateId=" + stateId
				+ ", wager=" + wager + ", winingAmount=" + winingAmount
				+ ", status=" + status + ", date=" + date + ", finalResult="
				+ finalResult + "]";
	}
	
	/**
	 * The pick 4 choices stop at 5.00, while pick 3 goes up to 10.00.
	 */
	private static Float[] allPossibleWagersPick3 = new Float[]{0.25f, 0.50f, 1.00f, 2.00f, 3.00f, 4.00f,5.00f, 6.00f, 7.00f, 8.00f, 9.00f, 10.00f};
	private static Float[] allPossibleWagersPick4 = new Float[]{0.25f, 0.50f, 1.00f, 2.00f, 3.00f, 4.00f,5.00f};
	
	public static Float[] getPossibleWagers(PickType pickType){
		// Any pick type other than pick3, including null, gets the pick 4 table. The static array
		// itself is returned, so a caller's edits affect every later call.
		if(pickType == PickType.pick3)
			return allPossibleWagersPick3;
		else
			return allPossibleWagersPick4;
	}
	
	public String getNumbersAsString(){
		String str = "";
		for (String number : this.numbers) {
			str += number + " \t" ;
			// box and both use the box multiple; only straight uses getStraight. For example, pick
			// 3 number 112 with both and a 2.00 wager over two numbers gives 300 * 2.0 / 2 / 2 =
			// 150.0. Because wager is a float, the divisions are not truncated.
			if(this.gameType != GameType.straight)
				str += "Payout: $" + getBox(number, this.pickType) * this.wager / this.numbers.size() / GameType.getNoOfGame(this.gameType);
			else 
				str += "Payout: $" + getStraight(number, this.pickType) * this.wager / this.numbers.size() / GameType.getNoOfGame(this.gameType);

			str += "\n";
		}
		return str;
	}
	
	public static int getStraight(String number, PickType pickType){
		// The result depends only on the pick type: 900 for pick3 and 9000 for anything else.
		return pickType == PickType.pick3 ? 900 : 9000;
	}
	
	// Box payout depends on how many digits repeat in the number
	public static int getBox(String number, PickType pickType){
		// Counts how often each digit occurs. Any character outside 0 to 9 indexes outside the
		// array and throws ArrayIndexOutOfBoundsException.
		int duplicates[] = new int[10];
		for (int i = 0; i < number.length(); i++) {
			duplicates[number.charAt(i) - '0']++;
		}
		Vector<Integer> doubles = new Vector<Integer>();
		Vector<Integer> triples = new Vector<Integer>();
		Vector<Integer> quads = new Vector<Integer>();
		// Each digit goes into at most one vector, by its exact count; digits seen once are not
		// recorded.
		for (int i = 0; i < 10; i++) {
			if (duplicates[i] == 4)
				quads.add(i);
			else if (duplicates[i] == 3)
				triples.add(i);
			else if (duplicates[i] == 2)
				doubles.add(i);
		}
		// Examples: 777 returns 900, 112 returns 300, and 123 returns 150.
		if (pickType == PickType.pick3) {
			if (triples.size() > 0) {
				return (getStraight(number, pickType));
			}
			if (doubles.size() > 0)
				return 300;
			else
				return 150;
		}
		else{
			// Examples: 7777 returns 9000, 7771 returns 2250, 1122 returns 1500, 1123 returns 750,
			// and 1234 returns 375.
			if (quads.size() > 0) {
				return (getStraight(number, pickType));
			}
			if (triples.size() == 1)
				return 2250;
			if(doubles.size() == 2)
				return 1500;
			if(doubles.size() == 1)
				return 750;
			return 375;
		}
	}
	
	/**
	 * Returns the sum of the payout multiples earned, or 0 when nothing matches.
	 */
	public static int getWiningProportion(String myNumber, String winingNumber, PickType pickType, GameType gameType){
		int percentage = 0;
		PermutationGenerator generator = new PermutationGenerator(MillsNumberRankParserOld.parseNumber(myNumber));
		// Needs exact string equality, so a winning number of a different length or format never
		// earns the straight payout.
		if(gameType != GameType.box && winingNumber.equals(myNumber))
			percentage += getStraight(myNumber, pickType);
		// With both, one number can collect the straight and box multiples together. The break
		// stops at the first equal permutation, so a repeated permutation cannot add the box
		// payout twice.
		if(gameType != GameType.straight){
			Iterator<String> itr = generator.generate().iterator();

			while(itr.hasNext()){
				String box = itr.next();
				if(winingNumber.equals(box)){
					percentage += getBox(myNumber, pickType);
					break;
				}
			}
		}
		return percentage;
	}
}
