/*
 * Hosts the game's engine activity and passes device and push data from the platform to native
 * code. The constructor stores the static instance and creates the FyberService. onCreate reads
 * ids from manifest meta-data into fields, starts the plugins, then queues the device name,
 * language, push registration id and any push token into native setContent on the GL thread. The
 * lifecycle callbacks pass results and saved state on to the ad service and the Facebook wrapper.
 * onResume starts sessions with the ids loadSetting read, so loadSetting must run first; onCreate
 * makes sure of that.
 */
package com.garlelio.two;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.AppEventsLogger;
import com.igaworks.plugin.cocos2dx.IgawCommonCocos2dxPlugin;
import com.igaworks.plugin.cocos2dx.IgawLiveOpsCocos2dxPlugin;
import com.igaworks.plugin.cocos2dx.IgaworksCocos2dxPlugin;
import com.soomla.store.SoomlaApp;
import com.sponsorpay.SponsorPay;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class BootActivity extends Cocos2dxActivity
{
    static final String TAG = "BOOT";
    /**
     * Set by the constructor; runIntentByUri launches through it, so the most recently constructed
     * activity is the one used.
     */
    static BootActivity _instance;

    GLSurfaceView surfaceView;
    String facebook_app_id;
    String fyber_app_id;
    String fyber_security_token;
    Bundle metaData;

    FyberService fyber;

    public BootActivity(){
        _instance = this;
        // FyberService's constructor records its own static instance, which its static request
        // method depends on, so offers can be requested only after this activity exists.
        fyber = new FyberService(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate called");
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before onResume, which passes the three ids read here to the analytics and ad
        // SDKs.
        loadSetting();
        SoomlaApp.setExternalContext(getApplicationContext());

        PluginWrapper.init(this);
        FacebookWrapper.onCreate(this);
        IgaworksCocos2dxPlugin.setCocos2dxActivity(this);
        IgawLiveOpsCocos2dxPlugin.initializeLiveOps();

        // ready runs initPlatformServices on the UI thread; called here, on that thread, it runs
        // at once.
        ready();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCocos2dx should create stencil buffer
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        PluginWrapper.setGLSurfaceView(glSurfaceView);

        return glSurfaceView;
    }

    /**
     * Missing keys leave their field null, and so does any failure. An absent meta-data bundle
     * throws a NullPointerException, which is caught and logged, so resume still runs with null
     * ids.
     */
    void loadSetting(){
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            this.metaData = ai.metaData;

            this.facebook_app_id = this.metaData.getString("com.facebook.sdk.ApplicationId");
            this.fyber_app_id = this.metaData.getString("com.sponsorpay.sdk.ApplicationId");
            this.fyber_security_token = this.metaData.getString("com.sponsorpay.sdk.SecurityToken");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    /**
     * deviceName and language are queued at once and the token later in this method. The gcm id is
     * queued only when background registration finishes, so native code normally receives it last.
     */
    void initPlatformServices(Bundle savedInstanceState) {
        Log.v(TAG, "initPlatformServices");

        // set device props
        safe_setContent("deviceName", Build.MODEL);
        safe_setContent("language", Locale.getDefault().getLanguage());

        new Push(this, new Push.Visitor() {
            public void set(String gcm) {
                safe_setContent("gcm", gcm);
            }
        });

        // get token from push message
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String token = extras.getString("token");

            // A missing or empty token is skipped, so native code never gets an empty "token"
            // value.
            if (token != null && !token.isEmpty()) {
                Log.v(TAG, "token received! : " + token);

                safe_setContent("token",token);
            }
        }

    }

    /**
     * Public so it can be called from any thread: runOnUiThread queues the Runnable when called
     * off the UI thread and runs it at once on it.
     */
    public void ready() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.v(TAG, "ready!!!!");

                initPlatformServices(null);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the notification's extras,
        // not the original launch extras.
        setIntent(intent);

        // A notification tapped while this activity is on top arrives here, not through onCreate.
        String token = intent.getStringExtra("token");
        if (token != null && !token.isEmpty())
            safe_setContent("token", token);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FyberService acts only on its own request code, so other results pass through it
        // untouched.
        fyber.onActivityResult(requestCode, resultCode, data);
        FacebookWrapper.onAcitivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FacebookWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy called");
        super.onDestroy();
    }

    void setWaitScreen(boolean set) {
    }

    // Native calls must happen on the GL thread
    private void safe_setContent(final String key, final String value) {
        // The key and value are final so the queued Runnable can capture them; calls run on the GL
        // thread in the order they were queued.
        runOnGLThread(new Runnable() {
            public void run() {
                setContent(key, value);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this, facebook_app_id);
        IgawCommonCocos2dxPlugin.startSession();

        IgawLiveOpsCocos2dxPlugin.resumeLiveOps();

        // Start the SponsorPay SDK
        try {
            // A start failure is logged rather than allowed to abort onResume.
            SponsorPay.start(fyber_app_id, null, fyber_security_token, this);
        } catch (RuntimeException ex) {
            // The SDK could not be started
            Log.d(TAG, ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the session that onResume started, so the two calls stay paired.
        IgawCommonCocos2dxPlugin.endSession();
    }

    /**
     * Static so callers with no activity reference can use it; ACTION_VIEW lets the system choose
     * the app that handles the URI.
     */
    public static void runIntentByUri(String uri_string){
        Uri uri = Uri.parse(uri_string);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        _instance.startActivity(it);
    }

    private native void setContent(String key, String value);
}
