package ru.tallefen.maidan.financial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps IabHelper for the single ad-removal purchase. The purchase result goes to the listener
 * passed to the constructor.
 */
public class PaymentManager {

    final List<String> sku_prefixes = Arrays.asList(
            "remove_adware_"
           );
    final List<String> sizes = Arrays.asList(
            "4usd"
    );

    Context context;
    IabHelper mHelper;
    static final int REQUEST_CODE = 505;

    /**
     * The context must be an Activity, because launchPaymentProcedure casts it. Setup runs
     * asynchronously. A failed setup only shows a toast, and mHelper stays set.
     */
    public PaymentManager(Context context, IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener){
        this.context = context;
        this.mPurchaseFinishedListener = mPurchaseFinishedListener;
        String base64EncodedPublicKey = "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(context, base64EncodedPublicKey);

// enable debug logging (for a production application, you should set this to false).

        mHelper.enableDebugLogging(false);


// Start setup. This is asynchronous and the specified listener
// will be called once setup completes.


        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Toast.makeText(context, "Payments are not available. Sorry.", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    public void launchPaymentProcedure(){
            // A context that is not an Activity throws ClassCastException here. REQUEST_CODE must
            // come back through handleActivityResult for the helper to match it.
            mHelper.launchPurchaseFlow((Activity) context, getSKU(), REQUEST_CODE, mPurchaseFinishedListener);
    }

    /**Builds the sku from the first prefix and the first size.*/
    public String getSKU(){
        String sku;
        // For example, "remove_adware_" + "4usd" gives "remove_adware_4usd".
        sku = sku_prefixes.get(0) + sizes.get(0);
       return sku;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // With no helper this returns false, so the caller handles the result itself.
        return mHelper == null ? false : mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

}
