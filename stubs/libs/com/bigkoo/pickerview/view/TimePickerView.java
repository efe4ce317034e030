/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers: a dialog
 * built on the platform's DatePicker (when year/month/day are asked for) and TimePicker (when hours or
 * minutes are); "确定" calls onTimeSelect with the date picked (seconds 0), "取消" closes it; the
 * OnDismissListener hears of every close.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private OnDismissListener onDismissListener;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public TimePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        // type[5] is never read: this stub has no seconds field and always returns 0 seconds,
        // unlike Android-PickerView, which shows a seconds wheel when that flag is set.
        final TimePicker timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (datePicker != null) root.addView(datePicker);
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            root.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        if (datePicker != null) {
                            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        c.set(Calendar.HOUR_OF_DAY, timePicker != null ? timePicker.getHour() : 0);
                        c.set(Calendar.MINUTE, timePicker != null ? timePicker.getMinute() : 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        listener.onTimeSelect(c.getTime(), root);
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDismissListener != null) onDismissListener.onDismiss(TimePickerView.this);
                    }
                })
                .show();
    }
}
