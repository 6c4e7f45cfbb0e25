// Stand-in for the native game library's side of BootActivity: logs each setContent call and
// keeps it, as "key=value", for tests to read.
package com.garlelio.two;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(BootActivity.class)
public class ShadowBootActivity extends ShadowActivity {
    public static final List<String> calls = new ArrayList<String>();

    static void received(String call) {
        Log.i("NATIVE", call);
        calls.add(call);
    }

    @Implementation
    protected void setContent(String key, String value) {
        received(key + "=" + value);
    }
}
