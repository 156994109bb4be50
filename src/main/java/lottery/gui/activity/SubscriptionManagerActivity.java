/*
 * Shows whether the user holds this app's subscription and lets them subscribe or open the store's
 * subscription page, using the anjlab BillingProcessor library. onCreate sets up the buttons and
 * starts billing initialization. When billing reports ready, findSubscriptions loads the owned
 * purchases, and handleSubscriptionStatus fills the info text and sets the main button's label.
 * That label doubles as state: the click handler picks subscribe or open-subscription by comparing
 * the button's current text. The processor sits in a static field and is released in onDestroy.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

import lottery.gui.R;
import lottery.gui.utils.DialogUtility;
import lottery.gui.view.HelpDialog;

public class SubscriptionManagerActivity extends AppCompatActivity implements
        BillingProcessor.IBillingHandler {

    boolean is_bill_processor_initialized = false;
    /**
     * Product id used for the purchase, the status check, the details lookup and the store link.
     */
    private static String SUBSCRIPTION_ID = "unlock";
    private static String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static String USER_ID = "YOUR_MERCHANT_ID";
    /**
     * Static, so it is shared across instances of this class; each initializeBillProcessor call
     * replaces it.
     */
    static BillingProcessor bp;
    /**
     * Set only by handleSubscriptionStatus.
     */
    boolean has_active_subscription = false;
    private static String TAG = "subscribe-manager";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_manager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        ((LinearLayout) findViewById(R.id.process)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.info)).setText(getString(R.string.prompt_searching_subscription));


        ((Button) findViewById(R.id.remove_ads)).setText(getString(R.string.action_manage_subscription));

        ((Button) findViewById(R.id.remove_ads)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The button is hidden and acts only when it is shown again 50 ms later; while
                // hidden it takes no taps.
                v.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        v.setVisibility(View.VISIBLE);

                        String button_text = ((Button) findViewById(R.id.remove_ads)).getText().toString();
                        // The label decides the action; while it still reads the searching prompt
                        // or the manage text, neither branch runs and the tap does nothing.
                        if (button_text.equalsIgnoreCase(getString(R.string.subscribe)))
                            subscribe();
                        if (button_text.equalsIgnoreCase(getString(R.string.delete_subscription)))
                            openSubscription(SUBSCRIPTION_ID);


                    }
                };
                handler.postDelayed(r, 50);


            }
        });
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Same hide-and-delay pattern, then the screen closes.
                v.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        finish();


                    }
                };
                handler.postDelayed(r, 50);

            }
        });
        initializeBillProcessor();

    }

    private void initializeBillProcessor() {
        // The handler given here is an anonymous one rather than this activity; only its
        // onBillingInitialized does work, setting the flag and starting the lookup.
        bp = new BillingProcessor(this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {


            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {


            }

            @Override
            public void onBillingInitialized() {
                is_bill_processor_initialized = true;
                findSubscriptions();



            }
        });
        // Readiness is reported later through the handler's onBillingInitialized.
        bp.initialize();
    }

    private void subscribe() {
        // Taps before billing is ready are ignored without feedback.
        if (is_bill_processor_initialized)
            bp.subscribe(this, SUBSCRIPTION_ID);
    }

    /**
     * Shows the progress bar and searching label, then requests owned purchases. If billing is not
     * ready, it initializes again instead, and that ready callback calls back into this method. A
     * purchase-load error changes nothing on screen.
     */
    private void findSubscriptions() {
        ((ProgressBar) findViewById(R.id.progress)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.remove_ads)).setText(getString(R.string.prompt_searching_subscription));
        if (is_bill_processor_initialized) {
            bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {

                    handleSubscriptionStatus();


                }

                @Override
                public void onPurchasesError() {


                }
            });
        } else {
            initializeBillProcessor();
        }


    }

    private void handleSubscriptionStatus() {
        // With no owned subscriptions at all, neither branch runs, and the screen keeps its
        // searching state.
        if (bp.listOwnedSubscriptions().size() > 0) {
            has_active_subscription = bp.isSubscribed(SUBSCRIPTION_ID);
            if (has_active_subscription) {
                // The details arrive through a callback, so the screen is updated through
                // runOnUiThread; a null or empty product list leaves it unchanged.
                bp.getSubscriptionListingDetailsAsync(SUBSCRIPTION_ID,
                        new BillingProcessor.ISkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(List<SkuDetails> products) {
                                if (products != null && products.size() > 0) {
                                    final SkuDetails details = products.get(0);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The info text is HTML, so the heading shows in bold
                                            // and title, description and price each sit on their
                                            // own line.
                                            String title = "<b>" + getString(R.string.prompt_active_subscription) + "</b>";
                                            ((TextView) findViewById(R.id.info)).setText(Html.fromHtml(title + "<br/>" + details.title + "<br/>" + details.description + "<br/>" + details.priceText + "<br/>"));
                                            ((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
                                            ((Button) findViewById(R.id.remove_ads)).setText(getString(R.string.delete_subscription));

                                        }
                                    });

                                }


                            }

                            @Override
                            public void onSkuDetailsError(String error) {
                            }
                        });
            } else {
                // Other subscriptions are owned but not this one, so the screen shows the
                // no-subscription prompt and offers to subscribe.
                has_active_subscription = false;
                ((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.info)).setText(getString(R.string.prompt_no_subscription));
                ((Button) findViewById(R.id.remove_ads)).setText(getString(R.string.subscribe));

            }

        }
    }


    private void openSubscription(String sku) {
        // Opens the store's subscription management page for this package and sku through a VIEW
        // intent.
        String url = "http://play.google.com/store/account/subscriptions?package=" + getPackageName() + "&sku=" + sku;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    @Override
    public void onBillingInitialized() {
        is_bill_processor_initialized = true;
        findSubscriptions();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {

        Toast.makeText(this, "Thanks for subscribing to our service.", Toast.LENGTH_LONG).show();
        new HelpDialog(this, getString(R.string.helpMain)).show();
        findSubscriptions();


    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Error 101 gets an explanatory dialog; any other billing error closes the screen.
        if (errorCode == 101)
            DialogUtility.showDialog(this, getString(R.string.prompt_no_google_play_account));
        else
            finish();
    }

    @Override
    public void onDestroy() {
        // Releases the static processor when the screen is destroyed.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subscription_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.refresh) {
            // Refresh reruns the whole lookup, including re-initialization when billing is not
            // ready.
            findSubscriptions();
            return true;
        }

        // Other items return false without going to the superclass.
        return false;
    }


}
