/*
 * Registers the device for cloud messaging on a background AsyncTask and passes the registration
 * id, with "gcm_" added in front, to a Visitor on the UI thread. A failed registration becomes a
 * message starting with "Error" and is not passed on.
 */
package com.garlelio.two;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class Push {
    static final String TAG = "BOOT";
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public interface Visitor{
        public void set(String gcm);
    }

    public Push(Activity activity, final Visitor visitor) {

        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);

        // Starts as soon as the constructor runs; the Push object itself keeps no state.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                Log.v(TAG, "GCM! gogo!");
                String msg = "";
                try {
                    msg = gcm.register(SENDER_ID);

                } catch (IOException ex) {
                    msg = "Error : " + ex.getMessage();
                }

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.v(TAG, msg);

                // Relies on the "Error" prefix that the catch block puts on failures.
                if (!msg.startsWith("Error"))
                    visitor.set("gcm_"+msg);
            }
        }.execute(null, null, null);
    }
}
