package lottery.analyst.lib.model;

/**
 * One calendar cell; the strings start null and COUNT starts at 0 until a caller fills them in.
 */
public class CalendarData {
	public String DATA = null;
	public String DATE = null;
	public String COLOR = null;
	
	/*
	.. COUNT = number of times a green number appears since last draw result
	.. data = draw result normally used to display a number in a calendar
	.. date = date on calendar format
	.. COLOR = color that paints each number shown in the calendar selected
	 */
	public int COUNT = 0;
	
}
