/*
 * Shows the given message as a blue Alerter banner with a fixed title over the activity.
 */
package com.briridex.utils;

import android.app.Activity;

import com.tapadoo.alerter.Alerter;
import com.briridex.R;

public class AlertUtils {

    public static void showAlert(final Activity activity, final String message) {
        // Posted to the UI thread so callers off that thread can use it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Alerter.create(activity)
                        .setBackgroundColor(R.color.blue)
                        .setTitle("提示：")
                        .setText(message)
                        .show();
            }
        });
    }
}
