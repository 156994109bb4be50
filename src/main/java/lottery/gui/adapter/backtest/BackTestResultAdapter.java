/*
 * Base for back-test adapters: it holds the draw history, the pick type and the raw inputs. addAll
 * passes each input to the subclass's add, which appends rows to the inherited pastDrawInfos and
 * adds to the inherited total.
 */
package lottery.gui.adapter.backtest;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.gui.adapter.DrawResultAdapter;

public abstract class BackTestResultAdapter extends DrawResultAdapter {
    protected List<String> numbers;
    protected PickType pickType;

    private String[] inputNumbers;

    /**
     * Does not call addAll itself; each subclass calls it last in its own constructor, after the
     * fields its add reads are set.
     */
    public BackTestResultAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context);
        this.pastDrawInfos = new ArrayList<>();
        this.numbers = numbers;
        this.pickType = pickType;
        this.inputNumbers = inputNumbers;
    }

    public void addAll() {
        for (String inputNumber : inputNumbers) {
            try {
                add(inputNumber);
            } catch (Exception e) {
                Log.e("Error parsing input", inputNumber);
            }
        }
    }

    public abstract void add(String input);
}
