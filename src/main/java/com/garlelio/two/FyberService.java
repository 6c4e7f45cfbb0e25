/*
 * Passes rewarded offer requests from native code to the SponsorPay publisher SDK and reports
 * outcomes through three native callbacks. A request takes a transaction id from
 * PlatformTransactionCounter and asks the SDK, on the UI thread, for an offer intent. A listener
 * made per request reports availability or an error under that id. With autoPlay set, the offer
 * activity is launched for a result and its id is queued. BootActivity forwards activity results
 * here, where the oldest queued id is taken and the engagement status is turned into a status
 * code.
 */
package com.garlelio.two;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

import java.util.LinkedList;
import java.util.Queue;

public class FyberService{

    final static String TAG = "FyberService";
    /**
     * Tags the offer activity's result so onActivityResult can ignore results from other
     * activities.
     */
    final static int RQ_CODE = 15366;
    Activity _activity;
    /**
     * Ids of launched offers that still await a result, oldest first; results are paired with ids
     * in launch order.
     */
    Queue<Integer> _idQueue = new LinkedList<Integer>();
    static FyberService _instance;

    public FyberService (Activity activity) {
        _instance = this;
        _activity = activity;
    }

    /**
     * Returns the id at once, before the SDK answers; every later callback for this request
     * carries the same id.
     */
    public static int APIRequestBrandEngageOffers(final boolean autoPlay) {
        final int transactionId = PlatformTransactionCounter.nextTransactionId();

        _instance._activity.runOnUiThread(new Runnable() {
            public void run() {
                boolean result = SponsorPayPublisher.getIntentForMBEActivity(_instance._activity, new BrandEngageListener(transactionId, autoPlay));
                // A false result is reported as an error on the same id, with the message
                // "RequestFailed".
                if (result == false)
                    _instance.brandEngageOffersErrorCallback(transactionId,"RequestFailed");
            }
        });

        return transactionId;
    }

    private static class BrandEngageListener implements SPBrandEngageRequestListener {
        int _transactionId = -1;
        boolean _autoPlay = false;

        public BrandEngageListener(int transactionId, boolean autoPlay) {
            _transactionId = transactionId;
            _autoPlay = autoPlay;
        }

        @Override
        public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivityIntent) {
            // Availability is reported first, so with autoPlay native code gets success true and
            // then status 0 at launch.
            _instance.brandEngageOffersResultCallback(_transactionId, true);

            if (_autoPlay) {
                _instance._activity.startActivityForResult(spBrandEngageActivityIntent, RQ_CODE);
                // The id is queued when its offer is launched, so the queue order matches the
                // order of launches.
                _instance._idQueue.offer(_transactionId);
                _instance.brandEngageStatusCallback(_transactionId,0);
                Log.v(TAG, "lets play!");
            }
        }

        @Override
        public void onSPBrandEngageOffersNotAvailable() {
            _instance.brandEngageOffersResultCallback(_transactionId, false);
        }

        @Override
        public void onSPBrandEngageError(String errorMessage) {
            _instance.brandEngageOffersErrorCallback(_transactionId,errorMessage);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RQ_CODE) {
            int transactionId = -1;
            // With nothing queued, the id stays -1 and the result is only logged; no callback
            // fires.
            if (_idQueue.peek() == null)
                Log.e(TAG,"_idQueue empty!");
            else
                transactionId = _idQueue.poll();

            // A non-OK result with a known id sends the "BadResultCode" error and still reaches
            // the status callback below. For example, a cancelled result with no data gives that
            // error, then status 3.
            if (resultCode != Activity.RESULT_OK)
                if (transactionId == -1)
                    Log.v(TAG,"resultCode not OK! " + resultCode);
                else
                    brandEngageOffersErrorCallback(transactionId,"BadResultCode");

            // Backing out of the offer screen may give no data, or no status in it.
            String engagementResult = data == null ? null : data.getStringExtra("ENGAGEMENT_STATUS");

            if (transactionId == -1)
                Log.v(TAG,"engagementResult code : " + engagementResult);
            else {
                // Status codes: 1 finished, 2 aborted, 3 error or any unrecognised or missing
                // status (0 is sent at launch).
                int code = 3;
                // Calling equals on the constant handles a null status: null matches no branch and
                // keeps code 3.
                if ("CLOSE_ABORTED".equals(engagementResult))
                    code = 2;
                else if ("CLOSE_FINISHED".equals(engagementResult))
                    code = 1;
                else if ("ERROR".equals(engagementResult))
                    code = 3;

                brandEngageStatusCallback(transactionId, code);
            }
        }

    }


    private native void brandEngageOffersResultCallback(int transactionId,
                                                        boolean success);

    private native void brandEngageOffersErrorCallback(int transactionId,
                                                       String errorMessage);

    private native void brandEngageStatusCallback(int transactionId,
                                                  int result);
}
