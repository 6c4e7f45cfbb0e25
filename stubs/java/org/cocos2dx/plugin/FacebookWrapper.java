// Stand-in for cocos2d-x plugin-x's FacebookWrapper: keeps what it is handed.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookWrapper {
    public static Activity activity;
    public static int requestCode;
    public static Bundle savedState;

    public static void onCreate(Activity activity) {
        FacebookWrapper.activity = activity;
    }

    public static void onAcitivityResult(int requestCode, int resultCode, Intent data) {
        // Drops resultCode and data, which plugin-x passes to Facebook's session.
        FacebookWrapper.requestCode = requestCode;
    }

    public static void onSaveInstanceState(Bundle outState) {
        savedState = outState;
    }
}
