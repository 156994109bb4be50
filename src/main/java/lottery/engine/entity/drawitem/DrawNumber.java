/*
 * Draw item printed as its digits run together, with no separator.
 */
package lottery.engine.entity.drawitem;

public class DrawNumber extends DrawItem {
	public DrawNumber(int [] values){
		super(values);
	}

	@Override
	protected String getSeperator() {
		return "";
	}
	
	

}
