/*
 * Plain mutable holder pairing a draw string with its count and an appearances string.
 */
package lottery.engine.model;

public class DrawCount {
    public int COUNT = 0;
    public String DRAW = null;
    public String APPEARANCES = null;
}
