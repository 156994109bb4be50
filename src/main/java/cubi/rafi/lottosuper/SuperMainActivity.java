/*
 * Specialises the shared lottery MainActivity for this app: onCreate hides several inherited
 * tools, and the options menu routes to store, share, settings and website intents. A key-expiry
 * check decides whether the views in featuresToLock are enabled. The ExpiredDateValidator built in
 * onCreate is read by onFirstLaunch and startLock, so both depend on onCreate having run first.
 * When the key has expired, startLock disables the locked features and shows a dialog whose button
 * opens UnlockActivity. changeLockingState is the switch for those features and is reused by the
 * subscription subclass.
 */
package cubi.rafi.lottosuper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import lottery.gui.activity.MainActivity;
import lottery.gui.activity.UnlockActivity;
import lottery.gui.utils.lock.ExpiredDateValidator;
import lottery.gui.view.HelpDialog;

public class SuperMainActivity extends MainActivity {

    /**
     * Created in onCreate after super.onCreate; onFirstLaunch and startLock dereference it, so
     * they must not run before that point.
     */
    private ExpiredDateValidator validator;
    /**
     * Holds the last expiry dialog so startLock can cancel it before showing a new one, keeping at
     * most one on screen.
     */
    private AlertDialog dialog;

    protected static final boolean DEBUG_FLAG = false;


    /**
     * View ids that changeLockingState enables or disables together; every id must resolve to a
     * view in the current layout, because setEnabled is called on the result of findViewById with
     * no null check.
     */
    private final int[] featuresToLock = {
            lottery.gui.R.id.pick3, lottery.gui.R.id.pick4,
            lottery.gui.R.id.make_money, lottery.gui.R.id.straight__,lottery.gui.R.id.platinum_cash_tracker,lottery.gui.R.id.sko_skay
            ,lottery.gui.R.id.game_tracker,lottery.gui.R.id.straight_connection,
            lottery.gui.R.id.sumsinizer,lottery.gui.R.id.key_numbers,lottery.gui.R.id.tynic_tracker
            ,lottery.gui.R.id.money_4_life_tracker,lottery.gui.R.id.tynic_tracker
            ,lottery.gui.R.id.straight_4_life_tracker,lottery.gui.R.id.red_numbers_tracker
            ,lottery.gui.R.id.dr_system_tracker, lottery.gui.R.id.paid_4_life_tracker
            ,lottery.gui.R.id.vp_system_tracker,lottery.gui.R.id.vp_doubles_tracker,
            lottery.gui.R.id.goldmine_tracker,lottery.gui.R.id.double_flash_tracker,lottery.gui.R.id.super_sum_tracker,lottery.gui.R.id.super_sum_creator
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views are inherited fields, and hiding them must follow super.onCreate.
        milzy_wheel.setVisibility(View.GONE);
        key_creator.setVisibility(View.GONE); //when one item is set to GONE, all items changes position as if it doesn't even exist.
        notes.setVisibility(View.GONE);
        sum_tracker.setVisibility(View.GONE);
        number_tracker.setVisibility(View.GONE);
        rank_tracker.setVisibility(View.GONE);
        filtered_numbers.setVisibility(View.GONE);
        green_money_tracker.setVisibility(View.GONE);
        validator = new ExpiredDateValidator(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(lottery.gui.R.menu.main_menu, menu);
        // Items are inflated from the lottery.gui menu but looked up through this package's R ids;
        // findItem returns null for an id the menu lacks, and the setVisible calls would then
        // throw.
        MenuItem unlock = menu.findItem(R.id.unlock);
        String currentPackage = getPackageName();
        // The subscription build runs under the package cubi.rafi.super34sub, where access is
        // granted through billing or a passcode, so its Unlock item is hidden.
        if(currentPackage.equals("cubi.rafi.super34sub")){
            unlock.setVisible(false);
        }

        MenuItem item = menu.findItem(R.id.help);
        item.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched branch consumes the event by returning true; any other id falls through to
        // MainActivity's handler.
        if (item.getItemId() == R.id.unlock) {
            unlock();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            showDialog();
            return true;
        }
        if (item.getItemId() == R.id.visitWebsite) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.super_34_website_url))));
            return true;
        }
        if (item.getItemId() == R.id.action_exit) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            shareApp();
            return true;
        }
        if (item.getItemId() == R.id.action_rate_us) {
            rateUs();
            return true;
        }
        if (item.getItemId() == R.id.action_more_apps) {
            moreApps();
            return true;
        }
        if (item.getItemId() == R.id.action_clear_data) {
            clearData();
            return true;
        }
        if (item.getItemId() == R.id.action_manage_subscription) {
            openSubscription("unlock"); // Pass the same SKU used in the app
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the Play Store subscriptions page with this app's package and the given product id as
     * query parameters; it is called with "unlock", the same id SuperSubscriptionMainActivity
     * subscribes to and checks.
     */
    private void openSubscription(String subscriptionId) {
        String PackageName = getPackageName();
        String url = "http://play.google.com/store/account/subscriptions?package=" + PackageName + "&sku=" + subscriptionId;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void clearData() {
        // Bring user to device application details screen (with clear data button)
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public void rateUs(){
        String currentPackage = getPackageName();
        // The rate_us string serves as a prefix with the package name appended, so the link
        // follows whichever package this build runs as.
        String rate_us = getString(lottery.gui.R.string.rate_us)+currentPackage;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(rate_us));
        startActivity(intent);
    }

    public void moreApps(){
        String more_apps = getString(lottery.gui.R.string.more_apps);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(more_apps));
        startActivity(intent);
    }

    //shares app to store
    public void shareApp(){
        String currentPackage = getPackageName();
        // Builds the same store link as rateUs, then sends the app name and the link, separated by
        // a newline, as both text and subject through a chooser.
        String rateUs = getString(lottery.gui.R.string.rate_us) + currentPackage;
        String appName = getString(R.string.app_name);
        String appLink = appName + "\n" + rateUs;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appLink);
        startActivity(Intent.createChooser(sendIntent, getString(lottery.gui.R.string.prompt_share)));
    }

    private void showHelpDialog() {
        // View help dialog
        HelpDialog helpDialog = new HelpDialog(this,
                getString(R.string.helpMain));
        helpDialog.show();
    }

    @Override
    public void onFirstLaunch() {
        // When the key has expired nothing is shown or written here; startLock deals with that
        // case.
        if(!validator.isValidityExpired()){
            showHelpDialog();

            final SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(this);

            SharedPreferences.Editor editor = prefs.edit();
            // commit writes synchronously, so the flag is stored before onFirstLaunch returns.
            editor.putBoolean("first_launch", true);
            editor.commit();
        }
    }

    protected void changeLockingState(boolean enable) {
        // Passing true makes every listed feature usable; passing false disables them all.
        for (int id : featuresToLock) {
            findViewById(id).setEnabled(enable);
        }
    }

    @Override
    protected void startLock() {
        if (!validator.isValidityExpired()) {
            changeLockingState(true);
        }else{
            changeLockingState(false);
            // Cancelling the previous dialog before replacing the reference keeps repeated
            // startLock calls from stacking dialogs.
            if(dialog != null){
                dialog.cancel();
            }

            // Html.fromHtml renders the <br/> and <b> tags, so the app id from the validator
            // appears in bold on its own line.
            dialog = new AlertDialog.Builder(this).setTitle("Sorry").setMessage(Html.fromHtml("Key validity date has been expired. Please enter a new key to continue.<br/><b>Your App ID is: "+validator.getAppId()+"</b>"))
                    .setPositiveButton("Enter Key", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(getBaseContext(),UnlockActivity.class);
                            startActivity(intent);
                        }
                    }).create();

            dialog.show();
        }
    }


    @Override
    protected boolean lockActivated() {
        // SuperSubscriptionMainActivity overrides this with false.
        return true;
    }


    private void showDialog() {
    }
}
