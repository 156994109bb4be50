package lottery.gui.activity.tracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;

/**
 * Shares a won game. It has no screen of its own: it opens the share chooser with a message built
 * from the extras pick_type, time (enum names), state_id, final_result and wining, then closes.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        PickType pickType = PickType.valueOf(intent.getStringExtra("pick_type"));
        DrawTime drawTime = DrawTime.valueOf(intent.getStringExtra("time"));
        String state = DrawInfo.DRAWS.get(intent.getIntExtra("state_id", 0)).getStateName();
        String result = intent.getStringExtra("final_result");
        float wining = intent.getFloatExtra("wining", 0);

        String message = "I won $" + wining + " playing " + pickType.getName() + " " + drawTime.name()
                + " in " + state + ". The result was " + result + ". " + getString(R.string.app_name);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(share, getString(R.string.prompt_share)));
        finish();
    }
}
