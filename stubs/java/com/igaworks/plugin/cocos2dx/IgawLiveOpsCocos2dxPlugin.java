// Stand-in for IGAWorks' LiveOps cocos2d-x plugin: keeps whether LiveOps was set up and resumed.
package com.igaworks.plugin.cocos2dx;

public class IgawLiveOpsCocos2dxPlugin {
    public static boolean initialized;
    public static boolean resumed;

    public static void initializeLiveOps() {
        initialized = true;
    }

    public static void resumeLiveOps() {
        resumed = true;
    }
}
