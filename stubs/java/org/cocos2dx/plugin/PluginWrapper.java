// Stand-in for cocos2d-x plugin-x's PluginWrapper: keeps the context and view it is handed.
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class PluginWrapper {
    public static Context context;
    public static GLSurfaceView glSurfaceView;

    public static void init(Context context) {
        PluginWrapper.context = context;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }
}
