/*
 * Shows odd/even digit-pattern statistics for a list of draws. onCreate collects the six stat
 * boxes, the heading and the list. It reads the pick type, then hands the intent extras and the
 * spinner to an ActionBarNavigationListener. Each spinner selection calls back afterItemSelected,
 * which shows the first draw, lists the numbers with the first pattern's matches in red and fills
 * each box with that pattern's statistics. Menu items switch the listed pattern, copy all numbers
 * or only the red ones, and show the help text from the subclass hooks.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.adapter.OddEvenRowAdapter;
import lottery.gui.utils.generator.OddEvenGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class OddEvenStatBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback
{

	/**
	 * One letter per digit position, E for even and O for odd; pattern index n is list type n+1
	 * and fills boxes.get(n).
	 */
	public static String[] PICK_3_PATTERNS  = {"EOE","OEO","EEO","OOE", "EEE", "OOO"};
	public static String[] PICK_4_PATTERNS = {"EOEO", "OEOE", "OOEE", "EEOO", "EEEE", "OOOO"};

	
	private TextView headingView;
	private NonScrollableListView listView;
	private ActionBarNavigationListener listener;
	private PickType pickType;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	private View stat_1_view;
	private View stat_2_view;
	private View stat_3_view;
	private View stat_4_view;
	private View stat_5_view;
	private View stat_6_view;
	
	OddEvenRowAdapter adapter = null;
	int LIST_TYPE = 0;
	
	/**
	 * Holds stat_1 to stat_6 in order, so box n lines up with pattern n.
	 */
	ArrayList<View> boxes = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_odd_even);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		
		if(getSupportActionBar()!=null)
		{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		getSupportActionBar().setTitle("");
		}
		
		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		stat_3_view = findViewById(R.id.stat_3_view);
		stat_4_view = findViewById(R.id.stat_4_view);
		stat_5_view = findViewById(R.id.stat_5_view);
		stat_6_view = findViewById(R.id.stat_6_view);
		
		boxes.add(stat_1_view);
		boxes.add(stat_2_view);
		boxes.add(stat_3_view);
		boxes.add(stat_4_view);
		boxes.add(stat_5_view);
		boxes.add(stat_6_view);

		

		
		headingView = (TextView)findViewById(R.id.heading);
		listView = (NonScrollableListView)findViewById(android.R.id.list);
		
		// Subclass heading, shown until loadList replaces it with the pattern heading.
		headingView.setText(getHeading());
		
		previousDrawNumber = (TextView)findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView)findViewById(R.id.previousDrawDate);
		
		pickType = (PickType)getIntent().getSerializableExtra("pickType");
		
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		
		// Passing this as the callback is how spinner selections reach afterItemSelected.
		listener = new ActionBarNavigationListener(holder, this);
		
		listener.setUpActionBar(this, (Spinner)findViewById(R.id.spinner), holder);
		
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Only pick3 and pick4 have menus.
		if(pickType == PickType.pick3)
			getMenuInflater().inflate(R.menu.odd_even_stat_pick_3, menu);
		
		if(pickType == PickType.pick4)
			getMenuInflater().inflate(R.menu.odd_even_stat_pick_4, menu);
		
		// A subclass hides the help item by returning null.
		if(getHelpString()==null)
		{
			menu.findItem(R.id.help).setVisible(false);
		}
		
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId()==android.R.id.home)
		{
			finish();
			return true;
		}
		
		if(item.getItemId()==R.id.help)
		{
			DialogUtility.showHtmlHelpDialog(this, getHelpString());
			return true;
		}
		
		if(item.getItemId()==R.id.copy)
		{
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(listener.getNumbers(), "\n"));
			return true;
		}
		
		if(item.getItemId()==R.id.red_copy)
		{
			// adapter is set only by loadList, which first runs from afterItemSelected, so this
			// item relies on a spinner selection having happened.
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
			return true;
		}
		
		// These menu ids share the stat view ids; each one maps to a 1-based pattern index for
		// loadList.
		if(item.getItemId()==R.id.stat_1_view)
		{
			loadList(1);
			return true;
		}
		
		if(item.getItemId()==R.id.stat_2_view)
		{
			loadList(2);
			return true;
		}
	
		
		if(item.getItemId()==R.id.stat_3_view)
		{
			loadList(3);
			return true;
		}
		
		if(item.getItemId()==R.id.stat_4_view)
		{
			loadList(4);
			return true;
		}
		
		if(item.getItemId()==R.id.stat_5_view)
		{
			loadList(5);
			return true;
		}
		
		if(item.getItemId()==R.id.stat_6_view)
		{
			loadList(6);
			return true;
		}		
		
		return false;

	}

	@Override
	public void afterItemSelected(int position) {
		
		
		// Entry 0 of the listener's lists is shown as the previous draw, so both lists must be
		// non-empty here.
		String drawNumber = listener.getNumbers().get(0);
		String drawDate = listener.getDates().get(0);
				
		previousDrawNumber.setText(drawNumber);
		previousDrawDate.setText(drawDate);
		
		// Every new selection resets the list to the first pattern.
		loadList(1);
		
		if(pickType==PickType.pick3)
		{
			for(int i = 0;i<PICK_3_PATTERNS.length;i++)
			{
				// One generator per pattern, each drawing into the box with the same index; six
				// patterns match the six boxes.
				new OddEvenGenerator(this, PICK_3_PATTERNS[i], listener.getNumbers(), listener.getDates(), pickType, boxes.get(i)).setupStatistics();
			}
		}
		
		if(pickType==PickType.pick4)
		{
			for(int i = 0;i<PICK_4_PATTERNS.length;i++)
			{
				new OddEvenGenerator(this, PICK_4_PATTERNS[i], listener.getNumbers(), listener.getDates(), pickType, boxes.get(i)).setupStatistics();
			}
		}
		
	}
	
	/**
	 * The parameter is 1-based and picks pattern LIST_TYPE-1; 3 on pick4, for example, shows "OOEE
	 * Statistics". It builds a fresh adapter whose red rows come from
	 * OddEvenGenerator.getRedIndexes for that pattern.
	 */
	private void loadList(int LIST_TYPE)
	{
		if(pickType==PickType.pick3)
		{
			headingView.setText(PICK_3_PATTERNS[LIST_TYPE-1] + " Statistics");
			adapter = new OddEvenRowAdapter(this, listener.getNumbers(), OddEvenGenerator.getRedIndexes(listener.getNumbers(), PICK_3_PATTERNS[LIST_TYPE-1])); 
			listView.setAdapter(adapter);		
		}
		
		if(pickType==PickType.pick4)
		{
			headingView.setText(PICK_4_PATTERNS[LIST_TYPE-1] + " Statistics");
			adapter = new OddEvenRowAdapter(this, listener.getNumbers(), OddEvenGenerator.getRedIndexes(listener.getNumbers(), PICK_4_PATTERNS[LIST_TYPE-1])); 
			listView.setAdapter(adapter);	
		}

	}
	
	
	/**
	 * Subclass hooks for the heading text and the help HTML; returning null from getHelpString
	 * hides the help item.
	 */
	protected abstract String getHeading();
	protected abstract String getHelpString();

}
