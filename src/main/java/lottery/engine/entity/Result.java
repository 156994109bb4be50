/*
 * Holds one draw as number text and date text, and sorts results newest first.
 */
package lottery.engine.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Result implements Comparable<Result>
{
	public String number;
	public String date;

	public Result (String number, String date)
	{
		this.number = number;
		this.date = date;
	}
	public String toString () {
		return number + " : "+ date;
	}
	
	/**
	 * Dates are parsed as "E, MMM d, yyyy" in US English, and a later date sorts first. On the
	 * same day, a date ending in "EVE" comes first. A parse failure returns -1.
	 */
	public int compareTo(Result another) 
	{
		SimpleDateFormat f = new SimpleDateFormat ("E, MMM d, yyyy", Locale.US);
		try
		{
			Date d1 = f.parse(this.date);
			Date d2 = f.parse(another.date);
			if (d1.getTime() <d2.getTime())
				return 1;
			else if (d1.getTime() > d2.getTime())
				return -1;
			else
			{
				if (this.date.endsWith("EVE") == another.date.endsWith("EVE"))
					return 0;
				if (this.date.endsWith("EVE"))
					return -1;
				else
					return 1;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
}
