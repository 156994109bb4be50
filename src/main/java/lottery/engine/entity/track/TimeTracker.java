/*
 * Serializable record of one tracking setting for a state: pick type, draw time, a time count,
 * number type and digit count. Every field is set once by the constructor and exposed only through
 * getters.
 */
package lottery.engine.entity.track;

import java.io.Serializable;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;

public class TimeTracker implements Serializable {
	/**
	 * Fixed stream version: serialized forms stay readable only while field changes remain
	 * compatible with it.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private int stateId;
	private PickType pickType;
	private DrawTime drawTime;
	private int timeCount;
	private NumberType numberType;
	private int noOfDigits;
	public TimeTracker(long id, int stateId, PickType pickType,
			DrawTime drawTime, int timeCount, NumberType numberType,
			int noOfDigits) {
		super();
		this.id = id;
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.timeCount = timeCount;
		this.numberType = numberType;
		this.noOfDigits = noOfDigits;
	}
	public long getId() {
		return id;
	}
	public int getStateId() {
		return stateId;
	}
	public PickType getPickType() {
		return pickType;
	}
	public DrawTime getDrawTime() {
		return drawTime;
	}
	public int getTimeCount() {
		return timeCount;
	}
	public NumberType getNumberType() {
		return numberType;
	}
	public int getNoOfDigits() {
		return noOfDigits;
	}
	@Override
	public String toString() {
		return "TimeTracker [id=" + id + ", stateId=" + stateId
				+ ", pickType=" + pickType + ", drawTime=" + drawTime
				+ ", timeCount=" + timeCount + ", numberType=" + numberType
				+ ", noOfDigits=" + noOfDigits + "]";
	}
	
	
}
