// Stand-in for the native game library's Fyber callbacks: logs each call and keeps it in
// ShadowBootActivity.calls, as "name transactionId value".
package com.garlelio.two;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FyberService.class)
public class ShadowFyberService {
    @Implementation
    protected void brandEngageOffersResultCallback(int transactionId, boolean success) {
        ShadowBootActivity.received("offers " + transactionId + " " + success);
    }

    @Implementation
    protected void brandEngageOffersErrorCallback(int transactionId, String errorMessage) {
        ShadowBootActivity.received("error " + transactionId + " " + errorMessage);
    }

    @Implementation
    protected void brandEngageStatusCallback(int transactionId, int result) {
        ShadowBootActivity.received("status " + transactionId + " " + result);
    }
}
