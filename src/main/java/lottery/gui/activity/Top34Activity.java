/*
 * Configures the inherited top-numbers screen for a Top list whose length equals the pick count,
 * with per-pick-type digit counts and draw windows. It also inflates a stub holding two buttons:
 * one starts the position-strategy screen and the other the super-wheels screen, each passed the
 * current numbers, statistics and intent extras. All other behaviour comes from
 * TopSubNumberActivity through the overridden hooks.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import lottery.engine.enums.PickType;
import lottery.gui.R;

public class Top34Activity extends TopSubNumberActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated after super.onCreate, which must already have set the layout that contains this
        // stub.
        ViewStub stub = findViewById(R.id.top34_stub);
        ViewGroup inflated = (ViewGroup) stub.inflate();

        Button positionStrategyBtn =
                inflated.findViewById(R.id.positionStrategy);
        positionStrategyBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getBaseContext(),
                                PositionStrategyActivity.class);
                        intent.putStringArrayListExtra("numbers", listener.getNumbers());
                        intent.putStringArrayListExtra("top_numbers", topNumbers);
                        startActivity(intent);
                    }
                });

        Button superWheelsBtn =
                inflated.findViewById(R.id.superWheels);
        superWheelsBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getBaseContext(),
                                SuperWheelsActivity.class);
                        intent.putStringArrayListExtra("top_numbers", topNumbers);
                        intent.putExtra("drawTime", listener.getDrawTime());
                        // Copies every extra of this screen's intent after top_numbers and
                        // drawTime are set, so matching keys from the incoming intent replace
                        // them; data and no_of_draws are set afterwards and always win.
                        intent.putExtras(Top34Activity.this.getIntent());
                        intent.putParcelableArrayListExtra("data", getStatistics());
                        intent.putExtra("no_of_draws", getNoOfDrawsToConsiderForStatistics());
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected String getListTitle() {
        return pickType.getName() + " Top " + getNoOfTopNumbers();
    }

    @Override
    protected int getNoOfTopNumbers() {
        return pickType.getNoOfPicks();
    }

    @Override
    protected int getNoOfDigitInTopNumber() {
        // Pick 3 uses one-digit top numbers; other pick types use two.
        return pickType == PickType.pick3 ? 1 : 2;
    }

    @Override
    protected boolean statEnabled() {
        return true;
    }

    @Override
    protected boolean doubleEnabled() {
        return pickType == PickType.pick3;
    }

    @Override
    protected String getHelpString() {
        return null;
    }

    @Override
    protected int getNoOfDrawsToConsider() {
        // Pick 3 looks at the last 10 draws; other types keep the inherited count.
        return pickType == PickType.pick3 ?
                10 : super.getNoOfDrawsToConsider();
    }
}
