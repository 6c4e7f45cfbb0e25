// Stand-in for Soomla's SoomlaApp: keeps the context it is handed.
package com.soomla.store;

import android.content.Context;

public class SoomlaApp {
    public static Context context;

    public static void setExternalContext(Context context) {
        SoomlaApp.context = context;
    }
}
