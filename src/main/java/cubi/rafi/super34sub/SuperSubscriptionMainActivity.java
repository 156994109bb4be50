/*
 * Gates the lottery tools behind a monthly store subscription or a passcode, on top of
 * SuperMainActivity. onCreate disables every feature and counts launches. On the first launch and
 * on every fifth one, it reads a video link from the Firebase Realtime Database and opens it in
 * VideoPlayerActivity. Each onResume starts verifySubscription, which initialises billing and
 * reads the product price into amount. checkUserValidity then asks the store for owned purchases:
 * a live subscription unlocks the features, and otherwise checkSubscription shows the welcome
 * dialog. From that dialog, subscribe() runs the purchase flow and showPasscodeDialog lets a
 * passcode unlock the features, while SubscriptionValidator keeps the last known subscription
 * state between these steps.
 */
package cubi.rafi.super34sub;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import cubi.rafi.lottosuper.SuperMainActivity;
import cubi.rafi.super34sub.VideoPlay.VideoPlayerActivity;

import java.util.List;

import lottery.gui.activity.BillingActivity;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.lock.SubscriptionValidator;
import lottery.gui.utils.lock.Unlocker;
import lottery.gui.view.HelpDialog;

public class SuperSubscriptionMainActivity extends SuperMainActivity {
    /**
     * Each dialog field keeps a single instance; subscriptionDialog and showPasscodeDialog dismiss
     * a showing one before creating another.
     */
    Dialog subscription_dialog = null;
    Dialog passcode_dialog = null;
    /**
     * Replaced by each subscribe or verifySubscription call, so the callbacks in checkUserValidity
     * and purchase act on whichever processor was created last; released in onDestroy.
     */
    private BillingProcessor bp;
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_OPEN_COUNT = "open_count";

    private SubscriptionValidator subscriptionValidator;
    /**
     * Placeholder price shown in the welcome dialog until verifySubscription reads the store's
     * formatted price into it.
     */
    String amount = "$4.99";

    /**
     * Reads the stored flag first: when set, the features unlock at once and the store is asked
     * again; when clear, the features lock and the welcome dialog appears.
     */
    private void checkSubscription() {
        if (!subscriptionValidator.isSubscriptionEnabled()) {
            changeLockingState(false);
            subscriptionDialog();
        } else {
            changeLockingState(true);
            verifySubscription();
        }
    }

    private void subscriptionDialog() {
        // Closing the passcode dialog here lets its Cancel button return to this dialog without
        // leaving both open.
        if (passcode_dialog != null) {
            if (passcode_dialog.isShowing()) {
                passcode_dialog.dismiss();
            }
        }
        if (subscription_dialog != null) {
            if (subscription_dialog.isShowing()) {
                subscription_dialog.dismiss();
            }
        }
        /* Instantiate an AlertDialog.Builder with its constructor. */
        AlertDialog.Builder builder = new AlertDialog.Builder(SuperSubscriptionMainActivity.this);
        
        // amount is read when the dialog is built, so a price fetched later shows only the next
        // time the dialog is created.
        builder.setTitle("Welcome")
                .setMessage("\nWelcome to Super pick 3 & 4 prediction app.\n" +
                        "\nThis is not a free app.\n" +
                        "\nIt is a " + amount + " per month subscription-based app.\n" +
                        "\nSubscribe now to enjoy a one time, 30 days free trial (only available for new users).\n" +
                        "\nYou will be charged immediately your free trial expires. You can cancel your subscription anytime.")
                // Add action buttons
                .setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked the Subscribe button
                        subscribe();
                    }
                })
                .setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })

                .setNegativeButton("I have passcode", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked the passcode button
                        showPasscodeDialog();
                        if (subscription_dialog != null) {
                            subscription_dialog.dismiss();
                        }
                    }
                })
                .setCancelable(false);

        subscription_dialog = builder.create();

        subscription_dialog.show();
    }

    private void subscribe() {
        // A new processor is made per Subscribe tap, and purchase() is called from
        // onBillingInitialized, so the purchase screen opens only after initialize() has finished
        // setting up.
        bp = new BillingProcessor(SuperSubscriptionMainActivity.this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                //Called when BillingProcessor was initialized and it's ready to purchase
                purchase();
            }

            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                // Only the "unlock" product, compared ignoring case, enables the features; the
                // empty error and history callbacks leave the lock state as it was.
                if (productId.equalsIgnoreCase("unlock")) {
                    Toast.makeText(SuperSubscriptionMainActivity.this, "Thanks for subscribing to our service.", Toast.LENGTH_LONG).show();
                    subscriptionValidator.setSubscriptionEnabled(true);
                    changeLockingState(true);
                    HelpDialog helpDialog = new HelpDialog(SuperSubscriptionMainActivity.this,
                            getString(cubi.rafi.lottosuper.R.string.helpMain));
                    // The result can arrive after the activity is gone, and a dialog cannot be
                    // shown on a destroyed activity; the flag is already stored above, so the
                    // purchase is kept even when the help dialog is skipped.
                    if(isDestroyed()){
                        return;
                    }
                    helpDialog.show();

                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
            }
        });

        bp.initialize();
    }


    private void verifySubscription() {
        bp = new BillingProcessor(SuperSubscriptionMainActivity.this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {
                if (bp == null) {
                    return;
                }
                // Only the first SkuDetails is used. A null or empty list runs neither the price
                // update nor checkUserValidity, while a lookup error still goes on to the
                // ownership check with the old price.
                bp.getSubscriptionListingDetailsAsync("unlock", new BillingProcessor.ISkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(List<SkuDetails> products) {
                        if (products != null && !products.isEmpty()) {
                            // Access the first SkuDetails object in the list
                            SkuDetails product = products.get(0);

                            // Get the subscription price as a string
                            amount = product.priceText; // For formatted price

                            checkUserValidity();
                        }
                    }

                    @Override
                    public void onSkuDetailsError(String message) {
                        checkUserValidity();
                    }
                });
            }

            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

            }
        });
        bp.initialize();
    }

    private void checkUserValidity() {
        bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
            @Override
            public void onPurchasesSuccess() {
                // isSubscribed is read only after the owned purchases have finished loading.
                if (bp.isSubscribed("unlock")) {
                    subscriptionValidator.setSubscriptionEnabled(true);
                    changeLockingState(true);
                } else {
                    // The flag is cleared before checkSubscription reads it back, so it takes the
                    // locking branch and shows the welcome dialog instead of verifying again; a
                    // store error is treated the same as no subscription.
                    subscriptionValidator.setSubscriptionEnabled(false);
                    checkSubscription();
                }
            }

            @Override
            public void onPurchasesError() {
                subscriptionValidator.setSubscriptionEnabled(false);
                checkSubscription();
            }
        });
    }

    private void purchase() {
        //For subscriptions
        bp.subscribe(SuperSubscriptionMainActivity.this, "unlock");

    }

    private void showPasscodeDialog() {
        if (passcode_dialog != null) {
            if (passcode_dialog.isShowing()) {
                passcode_dialog.dismiss();
            }
        }
        // The LinearLayout is only a parent for the inflated passcode layout, and the button and
        // input field are found through it.
        LinearLayout dummy = new LinearLayout(this);
        View.inflate(this, R.layout.dialog_passcode, dummy);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dummy)
                .setCancelable(false);

        passcode_dialog = builder.create();

        passcode_dialog.show();
        Button morphingButton = (Button) dummy.findViewById(R.id.login);

        morphingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disable button immediately after it is clicked
                view.setVisibility(View.INVISIBLE);

                // De-activate button briefly after the event
                new Handler().postDelayed(new Runnable() {
                    // The passcode is read only inside this delayed run, so unlock sees the text
                    // as it stands 50 ms after the tap.
                    public void run() {
                        // Enable tapping again
                        view.setVisibility(View.VISIBLE);

                        String passcode1 = ((EditText) dummy.findViewById(R.id.enter_passcode)).getText().toString();
                        unlock(passcode1);

                    }
                }, 50); // 50ms delay before activating button again
            }
        });


        Button cancel = (Button) dummy.findViewById(R.id.cancel);

        // Cancel leads back to the welcome dialog, because the passcode dialog cannot be cancelled
        // and has no other way out.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disable button immediately after it is clicked
                view.setVisibility(View.INVISIBLE);

                // De-activate button briefly after the event
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Enable tapping again
                        view.setVisibility(View.VISIBLE);

                        subscriptionDialog();
                        if (passcode_dialog != null) {
                            passcode_dialog.dismiss();
                        }
                    }
                }, 50); // 50ms delay before activating button again
            }
        });


    }

    /**
     * Returns true only when str is exactly one ASCII digit; longer strings and any other
     * character return false.
     */
    private boolean isNumeric(String str) {
        String[] nums = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        for (int i = 0; i < 10; i++) {
            if (str.equals(nums[i])) {
                return true;
            }
        }
        return false;
    }

    private void unlock(String passcode1) {
        if (passcode1.isEmpty()) {
            DialogUtility.showDialog(this, "Info", "Enter a Passcode");
            return;
        }

        // Splitting on an empty pattern gives one string per character, so each character is
        // tested on its own; for example "4a7" gives "4", "a", "7".
        String[] alphabets = passcode1.split("");
        String input = "";
        for (String alphabet : alphabets) {
            // Non-digits are dropped and each digit d appends Unlocker.alpha[d], so "4a7" becomes
            // alpha[4] + alpha[7]; alpha must hold at least ten entries, or a 9 throws
            // ArrayIndexOutOfBoundsException.
            if (isNumeric(alphabet)) {
                int pos = Integer.valueOf(alphabet);
                input = input + Unlocker.alpha[pos];
            }
        }

        // The expected value is every entry of Unlocker.ass joined in order, rebuilt on each
        // attempt.
        String clear = "";
        for (String passcode : Unlocker.ass) {
            clear += passcode;
        }

        if (!input.equals(clear)) {
            DialogUtility.showDialog(this, "Info", "Invalid Passcode");
            return;
        }
        // A correct passcode only enables the features and is not stored in subscriptionValidator,
        // so a later checkUserValidity that finds no subscription locks them again and shows the
        // welcome dialog.
        changeLockingState(true);
        if (passcode_dialog != null) {
            if (passcode_dialog.isShowing()) {
                passcode_dialog.dismiss();
            }
        }
    }

    @Override
    protected boolean lockActivated() {
        // Returns false where SuperMainActivity returns true; this class drives the lock through
        // changeLockingState from its billing and passcode checks.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The count persists in app_prefs across launches; for example launches 1, 5, 10 and 15
        // fetch the video, while launches 2 to 4 do not.
        int openCount = prefs.getInt(KEY_OPEN_COUNT, 0);

// Increment the counter
        openCount++;

// Save the updated count
        prefs.edit().putInt(KEY_OPEN_COUNT, openCount).apply();

// Perform action on the first open or when count is a multiple of 5
        if (openCount == 1 || openCount % 5 == 0) {
            fetchVideoUrlFromFirebase();
        }
        // Created before onResume, which reads it on every resume.
        subscriptionValidator = new SubscriptionValidator(this);
        // Every feature stays disabled until the stored flag or the billing checks decide
        // otherwise.
        changeLockingState(false);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // verifySubscription works asynchronously, so the stored flag is also checked here to
        // unlock the features at once, without waiting for the store.
        verifySubscription();

        if (subscriptionValidator.isSubscriptionEnabled()) {
            changeLockingState(true);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The guard covers the case where no processor was ever created.
        if (bp != null) {
            bp.release();
        }
    }

    /**
     * Reads the videolink node once; a failed read or a null value starts nothing, and the URL
     * travels to VideoPlayerActivity under the extra key videoUrl.
     */
    private void fetchVideoUrlFromFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("videolink");

        myRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DataSnapshot dataSnapshot = task.getResult();
                String videoUrl = dataSnapshot.getValue(String.class);

                if (videoUrl != null) {
                    // Launch the new video player activity and pass the URL
                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    startActivityForResult(intent, 101); // Request code 101
                }
            }
        });
    }
}
