/*
 * Fills a menu row inside the given layout with the menu label, a background colour taken from a
 * RandomColorsUtility, and the label's first letter in upper case.
 */
package lottery.gui.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import lottery.gui.R;

public class MenuMaker {
	
	RandomColorsUtility randomColors = null;
	Context context = null;
	public MenuMaker(Context context){
		this.context = context;
		this.randomColors = new RandomColorsUtility();
	}
	public void createMenu(String menu, LinearLayout ll){
		
		getView(R.layout.menu);
		TextView name = (TextView)ll.findViewById(R.id.name);
		name.setText(menu);
		ImageView image = (ImageView)ll.findViewById(R.id.image);
		int color = this.randomColors.getColor();
		image.setBackgroundColor(color);
		TextView initial =(TextView)ll.findViewById(R.id.initial);
		// menu must be non-empty, because substring(0, 1) throws on an empty string.
		initial.setText(menu.substring(0, 1).toUpperCase(Locale.getDefault()));
	}
	/**
	 * Inflates the layout into a new LinearLayout and returns that container.
	 */
	private View getView(int layout){
		LinearLayout ll = new LinearLayout(context);
		View.inflate(context,layout,ll );
		return ll;
	}
}
