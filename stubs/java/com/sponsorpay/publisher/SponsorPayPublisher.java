// Stand-in for the SponsorPay (Fyber) publisher: the ad service is not rebuilt. Once SponsorPay
// has started it answers on the main thread that offers are available, with an intent for the
// offer screen.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class SponsorPayPublisher {
    public static final String ACTION_BRAND_ENGAGE = "com.sponsorpay.publisher.mbe.BRAND_ENGAGE";

    public static boolean getIntentForMBEActivity(Activity activity, final SPBrandEngageRequestListener listener) {
        if (!SponsorPay.started)
            return false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // This stub always reports offers, unlike the SDK, and never calls
                // onSPBrandEngageOffersNotAvailable or onSPBrandEngageError.
                listener.onSPBrandEngageOffersAvailable(new Intent(ACTION_BRAND_ENGAGE));
            }
        });
        return true;
    }
}
