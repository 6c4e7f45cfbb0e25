// Stand-in for Google Play services' GoogleCloudMessaging: the push service is not rebuilt. A
// registration id is made from the app's package and the sender id; without an active network
// it fails as the service does.
package com.google.android.gms.gcm;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null)
            throw new IOException("SERVICE_NOT_AVAILABLE");
        // Only senderIds[0] is used, though the service registers every sender given.
        return context.getPackageName() + ":" + senderIds[0];
    }
}
