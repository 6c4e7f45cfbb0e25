// Stand-in for the Facebook SDK's AppEventsLogger: keeps the context and app id it is handed.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static Context context;
    public static String applicationId;

    public static void activateApp(Context context, String applicationId) {
        AppEventsLogger.context = context;
        AppEventsLogger.applicationId = applicationId;
    }
}
