/*
 * Keeps six lists of draw numbers and dates, split into midday, evening and combined sets, and
 * returns the list for a requested DrawTime, optionally narrowed to one NumberType. Two static
 * helpers work on lists passed in: one removes duplicate draw strings in place through
 * DrawItemConverter, and the other keeps past-draw records whose appearance total matches exactly.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;

public class DrawFilter {

  private ArrayList<String>
         middayEveningNumbers,
         middayEveningDates,
         middayNumbers,
         middayDates,
         eveningNumbers,
         eveningDates;
 
  public DrawFilter(
      ArrayList<String> middayEveningNumbers,
      ArrayList<String> middayEveningDates,
      ArrayList<String> middayNumbers,
      ArrayList<String> middayDates,
      ArrayList<String> eveningNumbers,
      ArrayList<String> eveningDates) {
    
    this.middayEveningNumbers = middayEveningNumbers;
    this.middayEveningDates = middayEveningDates;
    this.middayNumbers = middayNumbers;
    this.middayDates = middayDates;
    this.eveningNumbers = eveningNumbers;
    this.eveningDates = eveningDates;
  }
  
  /**
   * Copies only the list references, so this filter and the holder share the same lists.
   */
  public DrawFilter(NumberDateHolder numberDateHolder) {
    middayEveningNumbers = numberDateHolder.middayEveningNumbers;
    middayEveningDates = numberDateHolder.middayEveningDates;
    middayNumbers = numberDateHolder.middayNumbers;
    middayDates = numberDateHolder.middayDates;
    eveningNumbers = numberDateHolder.eveningNumbers;
    eveningDates = numberDateHolder.eveningDates;    
  }
  
  public ArrayList<String> getFilteredNumbers(DrawTime drawTime, NumberType numberType) {

    // NumberType.Number means no type filter, so the stored list itself is returned rather than a
    // copy.
    if(numberType == NumberType.Number)
      return getFilteredNumbers(drawTime);

    ArrayList<String> numbers = new ArrayList<String>();
    ArrayList<String> filteredNumbers = getFilteredNumbers(drawTime);
    // For any other type a new list is built with the numbers for which NumberType.getNumberType
    // gives the requested type, in their stored order.
    for(String number: filteredNumbers) {
      if(NumberType.getNumberType(number) == numberType)
        numbers.add(number);
    }
    return  numbers;
  }
  
  /**
   * Works in place: the caller's list is cleared and refilled with the string form of the draw
   * objects left after Utils.removeDuplicates, so the list passed in must be modifiable.
   */
  public static void removeDuplicates(List<String> numbers) {
    DrawItemConverter converter = new DrawItemConverter<>(new MillsBoxDrawNumberFactory());
    List drawNumbers = converter.convertToDrawNumber(numbers);
    Utils.removeDuplicates(drawNumbers);
    numbers.clear();
    numbers.addAll(converter.convertToSting(drawNumbers));
  }
  
  public static List<PastDrawInfo> filterPastDrawInfos(List<PastDrawInfo> pastDrawInfos, int maxAppearance) {
    List<PastDrawInfo> filteredPastDrawInfos = new ArrayList<>();
    for(PastDrawInfo pastDrawInfo: pastDrawInfos) {
      // The match is exact: with maxAppearance 3, records that appeared 2 or 4 times are both
      // dropped.
      if(pastDrawInfo.totalAppeared == maxAppearance)
        filteredPastDrawInfos.add(pastDrawInfo);
    }
    return filteredPastDrawInfos;
  }
  
  public ArrayList<String> getFilteredNumbers(DrawTime drawType) {
    // Any DrawTime other than midday or evening falls through to the combined list.
    switch (drawType) {
      case midday:
        return middayNumbers;
      case evening:
        return eveningNumbers;
    }

    return middayEveningNumbers;
  }
  
  public  ArrayList<String> getFilteredDates(DrawTime drawType){
    switch (drawType) {
      case midday:
        return middayDates;
      case evening:
        return eveningDates;
    }
    
    return middayEveningDates; 
  }
  
  public ArrayList<String> getAllNumbers(){
    return middayEveningNumbers;
  }

  public ArrayList<String> getAllDates(){
   return middayEveningDates;
  }
}
