/*
 * Builds number combinations from pairs of past-draw numbers that appeared the same number of
 * times, and prints them into the output text view. onCreate reads the box ranks and pick type
 * from the intent and calls loadCombinations. That method sorts each rank, turns the ranks into
 * sorted PastDrawInfo entries and groups the numbers by appearance count. Within each group it
 * pairs every number with each later one, and matching pairs go through printCombo. The menu items
 * clear all shared lists and the running index, set a flag, then rebuild the whole output, so
 * clearDataHolders must run before each reload.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;

public class NumberGeneratorActivity extends AppCompatActivity  {

	/**
	 * Filled from the "data" intent extra; loadCombinations sorts each entry in place, so a
	 * missing extra would fail at ranks.size().
	 */
	private ArrayList<BoxRank> ranks;
	/**
	 * pick3 selects the two-part path; any other value, including null, takes the pick4 path.
	 */
	private PickType pickType = null;
	
	/**
	 * numbers and timesAppeared are parallel lists: index n holds a number and its appearance
	 * count, in sorted PastDrawInfo order.
	 */
	ArrayList<String> numbers = new ArrayList<String>();
	ArrayList<Integer> timesAppeared = new ArrayList<Integer>();
	ArrayList<String> resultNumbers = new ArrayList<>();
	/**
	 * Every printed combo in output order; the copy menu item joins these, so it copies combos
	 * without their pair labels.
	 */
	ArrayList<String> combinations = new ArrayList<>();
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_combinations);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		
		if(getSupportActionBar()!=null)
		{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		getSupportActionBar().setTitle("Number Combinations");
		}
		
		ranks= getIntent().getParcelableArrayListExtra("data");
		pickType = (PickType)getIntent().getSerializableExtra("pickType");
		loadCombinations();		

	}
	
	/**
	 * Running 1-based numbering across all groups; it keeps counting between groups and resets
	 * only in clearDataHolders.
	 */
	int index = 0;
	private void loadCombinations()
	{
		// Sorts each rank in place before the past-draw entries are generated from them.
		for(int i=0;i<ranks.size();i++)
		{
			BoxRank rank = ranks.get(i);
			rank.sort();
			ranks.set(i, rank);
		}

		if(pickType==PickType.pick3)
		{
			MillsBoxRankFactory factory = new MillsBoxRankFactory();
			// The 2 here matches getCombosPick3Method2, which reads each number as two
			// hyphen-separated parts; the other branch passes 3 for three-part numbers.
			List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, 2, factory);
			// Uses PastDrawInfo's natural ordering; this order decides group order and which
			// number anchors each pair.
			Collections.sort(infos);
			
			for(int i=0;i<infos.size();i++)
			{
				numbers.add(infos.get(i).number);
				timesAppeared.add(infos.get(i).totalAppeared);
			}

			// Each count is kept once, in first-seen order, so groups print in the sorted order of
			// their first member.
			ArrayList<Integer> distinctTimes = new ArrayList<>();
			for(int i = 0;i<timesAppeared.size();i++)
			{
				if(!hasTimes(distinctTimes, timesAppeared.get(i)))
					distinctTimes.add(timesAppeared.get(i));
			}

			for(int i = 0;i<distinctTimes.size();i++)
			{
				ArrayList<String> allNumbers = getAllNumbers(numbers, timesAppeared, distinctTimes.get(i));	

				for(int j = 0;j<allNumbers.size();j++)
				{		

					// Only the first anchor of a group (j == 0) passes false, so the count heading
					// prints once per group.
					boolean printHeader = true;
					if(j==0) printHeader = false;

					
					// Method 1 uses DigitMatcher on the digits; method 2 compares the
					// hyphen-separated parts directly.
					if(use_method_1)
					{
					resultNumbers.addAll(getCombosPick3(allNumbers, j , printHeader, distinctTimes.get(i)));
					}
					else
					{
						resultNumbers.addAll(getCombosPick3Method2(allNumbers, j , printHeader, distinctTimes.get(i)));
					}

				}	

			}
		}
		else
		{
			// Same pipeline as the pick3 branch, but with size 3 and the pick4 combo builders.
			MillsBoxRankFactory factory = new MillsBoxRankFactory();
			List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks, 3, factory);
			Collections.sort(infos);
			
			for(int i=0;i<infos.size();i++)
			{
				numbers.add(infos.get(i).number);
				timesAppeared.add(infos.get(i).totalAppeared);
			}	
			
			ArrayList<Integer> distinctTimes = new ArrayList<>();
			for(int i = 0;i<timesAppeared.size();i++)
			{
				if(!hasTimes(distinctTimes, timesAppeared.get(i)))
					distinctTimes.add(timesAppeared.get(i));
			}
			
			for(int i = 0;i<distinctTimes.size();i++)
			{
				ArrayList<String> allNumbers = getAllNumbers(numbers, timesAppeared, distinctTimes.get(i));	
				
				for(int j = 0;j<allNumbers.size();j++)
				{		
					
					boolean printHeader = true;
					if(j==0) printHeader = false;


					
					if(use_method_1)
					{
					resultNumbers.addAll(getCombosPick4(allNumbers, j , printHeader, distinctTimes.get(i)));
					}
					else
					{
					resultNumbers.addAll(getCombosPick4Method2(allNumbers, j , printHeader, distinctTimes.get(i)));	
					}
					

				}	
			}
		}
	
	}
	
	
	/**
	 * Returns the entries of mainList whose parallel count equals num, in list order. For example,
	 * numbers [a,b,c] with times [2,1,2] and num 2 give [a,c]; equals compares the Integer values.
	 */
	private ArrayList<String> getAllNumbers(ArrayList<String> mainList ,ArrayList<Integer> times , Integer num)
	{
		ArrayList<String> idxs = new ArrayList<>();
		for(int i =0;i<times.size();i++)
		{
			if(times.get(i).equals(num))
			idxs.add(mainList.get(i));
		}
		
		return idxs;
	}
	
	/**
	 * The Integer from the list unboxes against the int, so values are compared, not references.
	 */
	private boolean hasTimes(ArrayList<Integer> timeList, int time)
	{
		for(int i =0;i<timeList.size();i++)
		{
			if(timeList.get(i)==time)
				return true;
		}
		return false;
	}
	
	

		
		/**
		 * Pairs the anchor numbers[i] with each later entry j = i+1 onward; k only bounds the loop
		 * and the break ends it. A pair counts when the two numbers share exactly one digit. Its
		 * unique digits form the combo; with fewer than three, the most frequent digit is appended
		 * and the check is repeated. Output reaches the screen and combinations only through
		 * printCombo.
		 */
		private  ArrayList<String> getCombosPick3(ArrayList<String> numbers , int i , boolean printHeader, int times)
		{
		    ArrayList<String> list1 = new ArrayList<>();
		
		
		int j = i + 1;
		for(int k = 0;k<numbers.size();k++)
		{
			
			// The heading reads "1 time" for a count of 1 and "N times" otherwise, and it prints
			// before the partner check, so a one-number group still gets its heading.
			if(!printHeader)
			{
				if(numbers.size()!=0)
				{
					String timesS = " times";
					if(times==1)
						timesS = " time";
					((TextView)findViewById(R.id.output)).append ("\n\n" + times + timesS + "\n----------------------------------\n");
				}
				
				printHeader = true;
			}
			

		  // With no later partner nothing more prints; for example, a group of one number has i=0,
		  // j=1, size 1, so it breaks at once.
		  if(j >= numbers.size()) break;
		  String num1 = numbers.get(i);
		  String num2 = numbers.get(j);
		
		  if(DigitMatcher.getNumberOfCommonDigits(num1, num2).size()==1)
		  {
			  String numDigit = num1+"-"+num2;
			  String num = "(" + num1 + ")(" + num2 + ") --> ";
			  
			   // Splitting on hyphens with optional spaces turns both numbers into one list of
			   // parts for DigitMatcher.
			   List<String> typeDigits = Arrays.asList(numDigit.split("\\s*-\\s*"));
			   String uniqueDigits = DigitMatcher.getUniqueDigits(typeDigits);
			   List<String> uniqueDigitList = Arrays.asList(uniqueDigits.split("\\s*-\\s*"));
			   // A pair is printed only when exactly three parts result, before or after the extra
			   // digit is appended; any other count is dropped.
			   if(uniqueDigitList.size()==3)
			   {
				   printCombo(uniqueDigits, num);
			   }
			   else
			   {
				   uniqueDigits = uniqueDigits + "-" + DigitMatcher.getHighestDigitCount(typeDigits);
				   uniqueDigitList = Arrays.asList(uniqueDigits.split("\\s*-\\s*"));
				   if(uniqueDigitList.size()==3)
				   {
					   printCombo(uniqueDigits, num);
				   }
			   }

		  }
		  
		
		  j++;
		}
		
		return list1;

		}
		
		/**
		 * Pick4 counterpart of getCombosPick3: a pair needs exactly two common digits, and the
		 * combo needs exactly four parts.
		 */
		private  ArrayList<String> getCombosPick4(ArrayList<String> numbers , int i , boolean printHeader, int times)
		{
		    ArrayList<String> list1 = new ArrayList<>();
		
		
		int j = i + 1;
		for(int k = 0;k<numbers.size();k++)
		{
		
			if(!printHeader)
			{
				if(numbers.size()!=0)
				{
					String timesS = " times";
					if(times==1)
						timesS = " time";
					((TextView)findViewById(R.id.output)).append ("\n\n" + times + timesS + "\n----------------------------------\n");
				}
				
				printHeader = true;
			}
			
			
			
		  if(j >= numbers.size()) break;
		  String num1 = numbers.get(i);
		  String num2 = numbers.get(j);
		
		  if(DigitMatcher.getNumberOfCommonDigits(num1, num2).size()==2)
		  {
			  String numDigit = num1+"-"+num2;
			  String num = "(" + num1 + ")(" + num2 + ") --> ";
			  
			   List<String> typeDigits = Arrays.asList(numDigit.split("\\s*-\\s*"));
			   String uniqueDigits = DigitMatcher.getUniqueDigits(typeDigits);
			   List<String> uniqueDigitList = Arrays.asList(uniqueDigits.split("\\s*-\\s*"));
			   if(uniqueDigitList.size()==4)
			   {
				   printCombo(uniqueDigits, num);
			   }
			   else
			   {
				   uniqueDigits = uniqueDigits + "-" + DigitMatcher.getHighestDigitCount(typeDigits);
				   uniqueDigitList = Arrays.asList(uniqueDigits.split("\\s*-\\s*"));
				   if(uniqueDigitList.size()==4)
				   {
					   printCombo(uniqueDigits, num);
				   }
			   }
			  

		  }
		  
		
		  j++;
		}

		return list1;
		}	
		
		
	/**
	 * Set by the method 1 and method 2 menu items before each reload; true until then.
	 */
	boolean use_method_1 = true;	
		
	/**
	 * Parses each number as two integers, a-b and c-d, so non-numeric or single-part numbers
	 * throw. Equal parts are counted, and only one or two matches build a three-part combo. When
	 * two matches hold, the later two-condition checks override the single ones because each
	 * assignment replaces print. Example: 1-2 with 1-5 sets a_equal_c and gives "1-2-5".
	 */
	private  ArrayList<String> getCombosPick3Method2(ArrayList<String> numbers , int i , boolean printHeader, int times)
	{
	    ArrayList<String> list1 = new ArrayList<>();
	
	
	int j = i + 1;
	for(int k = 0;k<numbers.size();k++)
	{
		
		if(!printHeader)
		{
			if(numbers.size()!=0)
			{
				String timesS = " times";
				if(times==1)
					timesS = " time";
				((TextView)findViewById(R.id.output)).append ("\n\n" + times + timesS + "\n----------------------------------\n");
			}
			
			printHeader = true;
		}

	  if(j >= numbers.size()) break;
	  String num1 = numbers.get(i);
	  String num2 = numbers.get(j);
	
	  String num = "(" + num1 + ")(" + num2 + ") --> ";
	  
	  String print = "";

	   
	   String[] n1 = num1.split("-");
	   String[] n2 = num2.split("-");
	   
	   int a = Integer.parseInt(n1[0]);
       int b = Integer.parseInt(n1[1]);
       int c = Integer.parseInt(n2[0]);
       int d = Integer.parseInt(n2[1]);
       
       boolean a_equal_c = false;
       boolean a_equal_d = false;
       boolean b_equal_c = false;
       boolean b_equal_d = false;
       
       int count = 0;
       if(a==c){ a_equal_c=true; count++;}
       if(a==d){ a_equal_d=true; count++;}
       if(b==c){ b_equal_c=true; count++;}
       if(b==d){ b_equal_d=true; count++;}
       
       
       // Count can only be 0, 1, 2 or 4, because three matches force all four parts equal; 0 and 4
       // print nothing.
       if(count>=1 && count <=2)
       {     

    	   
    	   if(a_equal_c)
    		   print = a+"-"+b+"-"+d;
    	   
    	   if(a_equal_d)
    		   print = c+"-"+a+"-"+b; 
    	   
    	   if(b_equal_c)
    		   print = a+"-"+c+"-"+d;  
    	   
    	   // The shared second part goes last, and the smaller first part is placed first.
    	   // Example: 1-3 with 2-3 gives "1-2-3".
    	   if(b_equal_d)
    	   {      
    		   if(c > a)
    		   {
    		   print = a+"-"+c+"-"+d;
    		   }
    		   else
    		   {
    		   print = c+"-"+a+"-"+d;
    			   
    		   }
    		   
    	   }  
    	   
    	   // Example: 1-1 with 1-3 matches a=c and b=c and gives "1-1-3".
    	   if(a_equal_c && b_equal_c)
    		   print = a+"-"+c+"-"+d;  
    	   

    	   if(a_equal_d && b_equal_d)
    		   print = c+"-"+a+"-"+b;   
    	   
    	   if(a_equal_c && b_equal_d)
    		   print = a+"-"+c+"-"+d;   
    	   
    	   if(b_equal_c && a_equal_d)
    		   print = c+"-"+a+"-"+b;  

    	   printCombo(print, num);
	   }
	  
	
	  j++;
	}
	
	return list1;

	}	
		
	
	/**
	 * Compares the first three hyphen-separated parts as case-insensitive text, so each number
	 * needs at least three parts. Each part of num1 found anywhere in num2 adds one to count, and
	 * exactly two matches print a four-part combo.
	 */
	private  ArrayList<String> getCombosPick4Method2(ArrayList<String> numbers , int i , boolean printHeader, int times)
	{
	    ArrayList<String> list1 = new ArrayList<>();
	
	
	int j = i + 1;
	for(int k = 0;k<numbers.size();k++)
	{
	
		if(!printHeader)
		{
			if(numbers.size()!=0)
			{
				String timesS = " times";
				if(times==1)
					timesS = " time";
				((TextView)findViewById(R.id.output)).append ("\n\n" + times + timesS + "\n----------------------------------\n");
			}
			
			printHeader = true;
		}
	
		
	  if(j >= numbers.size()) break;
	  String num1 = numbers.get(i);
	  String num2 = numbers.get(j);
	
	  String num = "(" + num1 + ")(" + num2 + ") --> ";
	   
	   String[] n1 = num1.split("-");
	   String[] n2 = num2.split("-");
	   
	   boolean a_equal = false;
       boolean b_equal = false;
       boolean c_equal = false;
       
       int count = 0;
       
       if(n1[0].equalsIgnoreCase(n2[0]) || n1[0].equalsIgnoreCase(n2[1]) || n1[0].equalsIgnoreCase(n2[2]))
       {a_equal = true; count++;}
       
       if(n1[1].equalsIgnoreCase(n2[0]) || n1[1].equalsIgnoreCase(n2[1]) || n1[1].equalsIgnoreCase(n2[2]))
       {b_equal = true; count++;}
       
       if(n1[2].equalsIgnoreCase(n2[0]) || n1[2].equalsIgnoreCase(n2[1]) || n1[2].equalsIgnoreCase(n2[2]))
       {c_equal = true; count++;}
	   
	   String print = "";
       if(count==2)
       {     

    	   
    	   // Every branch prepends the unmatched part of num1 to num2, whichever two parts matched.
    	   // "1-2-3" with "2-3-4" gives "1-2-3-4".
    	   if(a_equal && b_equal)
    		   print = n1[2]+"-"+num2;
    	   
    	   if(a_equal && c_equal)
    		   print = n1[1]+"-"+num2; 
    	   
    	   if(b_equal && c_equal)
    		   print = n1[0]+"-"+num2;    
    	   
    	   printCombo(print, num);
	   }
	  
	
	  j++;
	}

	return list1;		
	}
	
	/**
	 * When false, printCombo drops the "(x)(y) --> " pair label and keeps the combo itself.
	 */
	boolean show_combos = true;
	/**
	 * Records the combo and appends a numbered line. For example, with index 0 it appends "1.
	 * (1-2)(1-5) --> 1-2-5".
	 */
	private void printCombo(String combo, String num)
	{
		if (!show_combos)
			num = "";
		combinations.add(combo);
		((TextView)findViewById(R.id.output)).append((index+1) + ".  " + num + combo + "\n");	
		index++;
	}
	
	/**
	 * The lists and the text view only grow, so this must run before loadCombinations is called
	 * again; ranks are kept and simply sorted again.
	 */
	private void clearDataHolders()
	{
		((TextView)findViewById(R.id.output)).setText("");
		numbers.clear();
		timesAppeared.clear();
		resultNumbers.clear();
		combinations.clear();
        
		index = 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.number_combination, menu);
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
		
		if(item.getItemId()==R.id.copy)
		{
			String data = "";
			for(int i =0;i<combinations.size();i++)
			{
			 data = data + combinations.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, data);
			return true;
		}
		
		if(item.getItemId()==R.id.action_method_1)
		{
			clearDataHolders();
			use_method_1 = true;
			loadCombinations();
			return true;
		}
		
		if(item.getItemId()==R.id.action_method_2)
		{
			clearDataHolders();
			use_method_1 = false;
			loadCombinations();
			return true;
		}
		
		// Text already printed cannot be relabelled, so toggling the pair labels rebuilds the
		// whole output.
		if(item.getItemId()==R.id.action_toogle_combos)
		{
			clearDataHolders();
			if(!show_combos)
			{
				show_combos = true;
			}else
			{
				show_combos = false;
			}
			loadCombinations();
			return true;
		}
		return false;
	}

	
}
