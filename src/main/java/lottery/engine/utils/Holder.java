/*
 * Holds the ball settings and number separator as static fields read from Android resources.
 * initializeHolder must run before code such as KeyCreator reads them, or they keep their default
 * values of 0 and null.
 */
package lottery.engine.utils;

import android.content.Context;
import android.content.res.Resources;

import lottery.engine.R;

public class Holder {
  public static String separator;
  public static int noOfBalls;
  public static int firstBall;
  public static int maxBall;
  
  public void initializeHolder(Context context) {
    Resources res = context.getResources();
    maxBall = res.getInteger(R.integer.maxBall);
    noOfBalls = res.getInteger(R.integer.noOfBalls);
    firstBall = res.getInteger(R.integer.firstBall);
    separator = context.getString(R.string.number_separator);
  }
}
