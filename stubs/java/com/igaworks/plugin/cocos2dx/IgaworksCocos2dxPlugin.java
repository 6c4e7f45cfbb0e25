// Stand-in for IGAWorks' cocos2d-x plugin: keeps the activity it is handed.
package com.igaworks.plugin.cocos2dx;

import android.app.Activity;

public class IgaworksCocos2dxPlugin {
    public static Activity activity;

    public static void setCocos2dxActivity(Activity activity) {
        IgaworksCocos2dxPlugin.activity = activity;
    }
}
