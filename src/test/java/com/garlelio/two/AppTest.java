/*
 * Robolectric tests that start BootActivity and check what it passes to the stubbed SDKs and to
 * the native side. Native calls are recorded as strings in ShadowBootActivity.calls, and the SDK
 * stubs store their arguments in static fields that the tests read after launch. AsyncTask work
 * waits in a paused executor until a test runs it. Work posted to the main looper, such as
 * publisher answers and GL-thread events, runs only when a test idles that looper. Static stub
 * state carries over between tests, so a test that expects a flag to turn true first sets it
 * false.
 */
package com.garlelio.two;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.igaworks.plugin.cocos2dx.IgawCommonCocos2dxPlugin;
import com.igaworks.plugin.cocos2dx.IgawLiveOpsCocos2dxPlugin;
import com.igaworks.plugin.cocos2dx.IgaworksCocos2dxPlugin;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The application context supplies the package manager, the system services and the broadcasts
     * the tests use.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tasks queued here stay pending until runAll is called, so a test decides when AsyncTask work
     * runs and can check the state before and after.
     */
    final PausedExecutorService background = new PausedExecutorService();
    /**
     * This is the same static list the shadows append to, so it keeps entries from earlier tests
     * until it is cleared.
     */
    final List<String> calls = ShadowBootActivity.calls;

    @Before
    public void setUp() {
        calls.clear();
        // The executor must be installed before any activity is built, or AsyncTask work would go
        // to the default executor and the test could not control when it runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the looper
     * afterwards delivers anything those steps posted, including stubbed GL-thread events and
     * publisher answers.
     */
    BootActivity launch(Intent intent) {
        BootActivity activity = Robolectric.buildActivity(BootActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static Intent status(String engagementStatus) {
        return new Intent().putExtra("ENGAGEMENT_STATUS", engagementStatus);
    }

    /**
     * Matches on the start of the message, so the caller needs to give only the fixed opening of a
     * logged line under that tag.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(message))
                return true;
        return false;
    }

    @Test
    public void startSendsDevicePropsAndReadsIds() {
        BootActivity activity = launch(null);

        // A plain launch records exactly these two entries, in this order. Other tests count on
        // this: a size of 2 means nothing besides the device properties reached the native side.
        assertEquals(Arrays.asList("deviceName=" + Build.MODEL, "language=" + Locale.getDefault().getLanguage()), calls);
        assertEquals("YOUR_FACEBOOK_APP_ID", activity.facebook_app_id);
        assertEquals("YOUR_FYBER_APP_ID", activity.fyber_app_id);
        assertEquals("YOUR_FYBER_SECURITY_TOKEN", activity.fyber_security_token);
        assertSame(activity, PluginWrapper.glSurfaceView.getContext());
        assertSame(activity, FacebookWrapper.activity);
        assertSame(activity, IgaworksCocos2dxPlugin.activity);
    }

    @Test
    public void missingMetaDataIsLoggedAndResumeGoesOn() {
        // Clearing the manifest meta-data makes the id reads fail. fyber_app_id stays null, so the
        // SponsorPay stub leaves started false, and a later offer request is expected to come back
        // as a RequestFailed error for its own id.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = null;
        BootActivity activity = launch(null);

        assertNull(activity.fyber_app_id);
        assertTrue(logged("BOOT", "Failed to load meta-data, NullPointer"));
        assertFalse(SponsorPay.started);

        int id = FyberService.APIRequestBrandEngageOffers(true);
        shadowOf(getMainLooper()).idle();
        assertEquals("error " + id + " RequestFailed", calls.get(calls.size() - 1));
    }

    @Test
    public void pushTapSendsOnlyNonEmptyToken() {
        // The first token comes in the launch intent and the second through newIntent on the
        // running activity, so both paths are checked.
        ActivityController<BootActivity> controller = Robolectric.buildActivity(BootActivity.class, new Intent().putExtra("token", "abc")).setup();
        assertTrue(calls.contains("token=abc"));
        controller.newIntent(new Intent().putExtra("token", "def"));
        shadowOf(getMainLooper()).idle();
        assertTrue(calls.contains("token=def"));

        calls.clear();
        launch(new Intent().putExtra("token", ""));
        // An empty token adds nothing, so only the two device-property entries remain.
        assertEquals(2, calls.size());
    }

    @Test
    public void lifecycleReachesServices() {
        // These static flags survive earlier tests, so they are reset here to show that this
        // launch is what sets them.
        IgawCommonCocos2dxPlugin.sessionOpen = IgawLiveOpsCocos2dxPlugin.resumed = SponsorPay.started = false;
        ActivityController<BootActivity> controller = Robolectric.buildActivity(BootActivity.class).setup();

        assertSame(controller.get(), AppEventsLogger.context);
        assertEquals("YOUR_FACEBOOK_APP_ID", AppEventsLogger.applicationId);
        assertTrue(IgawCommonCocos2dxPlugin.sessionOpen);
        assertTrue(IgawLiveOpsCocos2dxPlugin.resumed);
        assertTrue(SponsorPay.started);

        // Pausing is expected to end the IGAWorks session. Saving state must pass the very same
        // Bundle on to FacebookWrapper.
        controller.pause();
        assertFalse(IgawCommonCocos2dxPlugin.sessionOpen);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertSame(state, FacebookWrapper.savedState);
    }

    @Test
    public void activityResultWithNoPendingOfferReachesBothAndSendsNothing() {
        BootActivity activity = launch(null);
        calls.clear();
        // The request code is reset to 0 so the assertion below shows the result was forwarded to
        // FacebookWrapper.
        FacebookWrapper.requestCode = 0;

        // No offer was requested, so the FyberService queue is empty. The result is expected to be
        // logged and dropped, while FacebookWrapper still receives it.
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_CANCELED, status("CLOSE_FINISHED"));
        assertEquals(FyberService.RQ_CODE, FacebookWrapper.requestCode);
        assertTrue(logged("FyberService", "_idQueue empty!"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void runIntentByUriOpensTheLink() {
        BootActivity activity = launch(null);

        // runIntentByUri is static and is expected to start a VIEW intent for the parsed Uri from
        // the launched activity.
        BootActivity.runIntentByUri("market://details?id=com.torvenor.ypna");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.torvenor.ypna"), started.getData());
    }

    @Test
    public void offersReportAvailabilityPlaybackAndEachResult() {
        BootActivity activity = launch(null);
        calls.clear();

        // The five requests get consecutive ids, for example 7 for shown and 8 to 11 for the rest.
        // The false request gets only its offers report. Each true request gets an offers report
        // and status 0 once the idle runs the publisher's answers.
        int shown = FyberService.APIRequestBrandEngageOffers(false);
        int id = FyberService.APIRequestBrandEngageOffers(true);
        FyberService.APIRequestBrandEngageOffers(true);
        FyberService.APIRequestBrandEngageOffers(true);
        FyberService.APIRequestBrandEngageOffers(true);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown + 1, id);
        // Only the first intent started for a result is checked here. It must carry RQ_CODE and
        // the Brand Engage action.
        ShadowActivity.IntentForResult offer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FyberService.RQ_CODE, offer.requestCode);
        assertEquals(SponsorPayPublisher.ACTION_BRAND_ENGAGE, offer.intent.getAction());

        // Results are matched to ids in request order. With the ids above: 8, OK and
        // CLOSE_FINISHED gives status 1. 9, canceled and CLOSE_ABORTED gives BadResultCode, then
        // status 2. 10, OK and ERROR gives status 3. 11, canceled with no data gives
        // BadResultCode, then status 3.
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_OK, status("CLOSE_FINISHED"));
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_CANCELED, status("CLOSE_ABORTED"));
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_OK, status("ERROR"));
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("offers " + shown + " true",
                "offers " + id + " true", "status " + id + " 0",
                "offers " + (id + 1) + " true", "status " + (id + 1) + " 0",
                "offers " + (id + 2) + " true", "status " + (id + 2) + " 0",
                "offers " + (id + 3) + " true", "status " + (id + 3) + " 0",
                "status " + id + " 1",
                "error " + (id + 1) + " BadResultCode", "status " + (id + 1) + " 2",
                "status " + (id + 2) + " 3",
                "error " + (id + 3) + " BadResultCode", "status " + (id + 3) + " 3"), calls);
    }

    @Test
    public void otherRequestCodesLeavePendingOffersAlone() {
        BootActivity activity = launch(null);
        int id = FyberService.APIRequestBrandEngageOffers(true);
        shadowOf(getMainLooper()).idle();
        calls.clear();

        // Request code 1 is not RQ_CODE, so the pending id must stay queued and the next RQ_CODE
        // result must still pair with it.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, status("CLOSE_ABORTED"));
        assertTrue(calls.isEmpty());
        activity.onActivityResult(FyberService.RQ_CODE, Activity.RESULT_OK, status("CLOSE_FINISHED"));
        assertEquals(Arrays.asList("status " + id + " 1"), calls);
    }

    @Test
    public void startRegistersForPushUnlessOffline() {
        launch(null);
        // runAll runs the queued AsyncTask work and the idle then delivers its main-thread
        // follow-up. The expected value is the stub's packageName:senderId id with a gcm_ prefix.
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertTrue(calls.contains("gcm=gcm_com.torvenor.ypna:" + Push.SENDER_ID));

        calls.clear();
        // With no active network the GCM stub throws SERVICE_NOT_AVAILABLE, so only the two
        // device-property entries should appear.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(null);
        background.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, calls.size());
    }

    @Test
    public void gcmMessagePostsNotificationAndOtherActionsNothing() {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        GcmBroadcastReceiver receiver = new GcmBroadcastReceiver();

        // Calling onReceive directly with any other action must post no notification.
        receiver.onReceive(context, new Intent("other").putExtra("message", "hi"));
        assertEquals(0, shadowOf(notifications).size());

        // Unlike the direct call above, this broadcast goes through the system and is delivered
        // only when the looper idles.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hi").putExtra("token", "abc"));
        shadowOf(getMainLooper()).idle();
        // The notification is looked up by id 0.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("hi", notification.tickerText);
        assertEquals(context.getString(com.torvenor.ypna.R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification must reopen BootActivity with the push token, which
        // pushTapSendsOnlyNonEmptyToken shows is then sent to the native side.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BootActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("abc", tap.getStringExtra("token"));

        // A second message replaces notification 0, and the test expects its tap intent to carry
        // the new token, not the first one.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hi").putExtra("token", "def"));
        shadowOf(getMainLooper()).idle();
        assertEquals("def", shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getStringExtra("token"));
    }
}
