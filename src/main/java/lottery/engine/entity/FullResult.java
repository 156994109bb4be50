package lottery.engine.entity;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;

/**
 * One row of the results table: the last stored result and rank of a state's game and draw time.
 */
public class FullResult {
	private long id;
	private int stateId;
	private PickType pickType;
	private DrawTime drawTime;
	private String result;
	private String rank;

	public FullResult(long id, int stateId, PickType pickType, DrawTime drawTime, String result, String rank) {
		this.id = id;
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.result = result;
		this.rank = rank;
	}

	public String getResult() {
		return result;
	}

	public String getRank() {
		return rank;
	}

	@Override
	public String toString() {
		return "FullResult [id=" + id + ", stateId=" + stateId + ", pickType=" + pickType
				+ ", drawTime=" + drawTime + ", result=" + result + ", rank=" + rank + "]";
	}
}
