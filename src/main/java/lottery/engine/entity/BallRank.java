/*
 * Holds a ball with its frequency and a percentage value, with plain getters, setters and
 * toString. getRandomNumberRank builds a sample rank from a shared Random: ball 0 to 9, frequency
 * 0 to 11, and a percentage of three times the frequency.
 */
package lottery.engine.entity;

import java.util.Random;

public class BallRank {

	/**
	 * One Random instance is shared by every getRandomNumberRank call.
	 */
	private  static Random random = new Random();
	
	private int ball;

	private int frequency;

	private int frequencyPercentage;

	public BallRank(final int ball, final int frequency,final int frequencyPercentage) {
		super();
		this.ball = ball;
		this.frequency = frequency;
		this.frequencyPercentage = frequencyPercentage;

	}

	public int getBall() {
		return ball;
	}

	public void setBall(int ball) {
		this.ball = ball;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getFrequencyPercentage() {
		return frequencyPercentage;
	}

	public void setFrequencyPercentage(int frequencyPercentage) {
		this.frequencyPercentage = frequencyPercentage;
	}

	@Override
	public String toString() {
		return "BallRank [ball=" + ball + ", frequency=" + frequency
				+ ", frequencyPercentage=" + frequencyPercentage + "]";
	}
	
	public static BallRank getRandomNumberRank(){
		int randomNumber = random.nextInt(10);
		int frequency = random.nextInt(12);
		// Frequency 7 gives a percentage of 21, and the largest frequency, 11, gives 33.
		BallRank rank = new BallRank(randomNumber, frequency, frequency*3);
		return rank;
	}

}
