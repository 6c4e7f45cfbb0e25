// Stand-in for the SponsorPay (Fyber) SDK's start: the ad service is not rebuilt. It checks the
// app id and remembers whether the last start succeeded.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
    public static boolean started;

    public static void start(String appId, String userId, String securityToken, Activity activity) {
        started = appId != null && !appId.isEmpty();
        if (!started)
            throw new IllegalArgumentException("App id cannot be null nor empty");
    }
}
