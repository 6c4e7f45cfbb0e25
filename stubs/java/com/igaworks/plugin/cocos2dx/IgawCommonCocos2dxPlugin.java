// Stand-in for IGAWorks' common cocos2d-x plugin: keeps whether a session is open.
package com.igaworks.plugin.cocos2dx;

public class IgawCommonCocos2dxPlugin {
    public static boolean sessionOpen;

    public static void startSession() {
        sessionOpen = true;
    }

    public static void endSession() {
        sessionOpen = false;
    }
}
