/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's callers: the
 * callback told the chosen date and time when the user confirms the picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
