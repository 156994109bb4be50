/*
 * Turns draw strings into draw objects of type E through a MillsItemFactory, and turns them back
 * into strings with toString. The PickType overloads pass the raw string straight to the factory,
 * while the deprecated ones first split it into balls with MillsNumberRankParserOld.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class DrawItemConverter <E> {
  private MillsItemFactory<E> factory;

  public DrawItemConverter(MillsItemFactory<E> factory) {
    super();
    this.factory = factory;
  }

  public E convertToDrawNumber(String value, PickType pickType) {
    return factory.create(value, pickType);
  }
  
  public List<E> convertToDrawNumber(List<String> stringDrawNumbers, PickType pickType) {
    List<E> drawNumbers = new ArrayList<>();
    for(String stringNumber: stringDrawNumbers) {
      drawNumbers.add(factory.create(stringNumber, pickType));
    }
    return drawNumbers;
  }
  
  @Deprecated
  public E convertToDrawNumber(String number) {
    return  factory.create(new MillsNumberRankParserOld().getBalls(number));
  }
  
  @Deprecated
  public List<E> convertToDrawNumber(List<String> stringDrawNumbers) {
    List<E> drawNumbers = new ArrayList<>();
    for(String stringNumber: stringDrawNumbers) {
      // Each string goes through the single-value deprecated overload, so the old parser handles
      // every item.
      drawNumbers.add(convertToDrawNumber(stringNumber));
    }
    return drawNumbers;
  }
  
  public List<String> convertToSting(List<E> genericParam) {
    List<String> drawNumbers = new ArrayList<>();
    for(E drawNumber: genericParam) {
      // The output keeps the order of the input list.
      drawNumbers.add(drawNumber.toString());
    }
    return drawNumbers;
  }
 
}
