/*
 * Stand-in for Alerter (com.tapadoo.alerter), written from this app's one caller: shows a title and
 * text on the given colour at the top of the activity's content, and takes it away after three
 * seconds.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Alerter {
    private final Activity activity;
    private int backgroundColorRes;
    private CharSequence title = "";
    private CharSequence text = "";

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setBackgroundColor(int colorResId) {
        this.backgroundColorRes = colorResId;
        return this;
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * The alert here ignores taps and has no icon; Alerter's own alert hides when tapped, by
     * default.
     */
    public TextView show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView alert = new TextView(activity);
        alert.setText(title + "\n" + text);
        alert.setTextColor(Color.WHITE);
        alert.setPadding(32, 48, 32, 32);
        if (backgroundColorRes != 0) alert.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(alert);
            }
        }, 3000);
        return alert;
    }
}
